package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class Level extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public Level clone() {
    return (Level) super.clone();
  }

  @Override
  public Level set(String fieldName, Object value) {
    return (Level) super.set(fieldName, value);
  }

}
