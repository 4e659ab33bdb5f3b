package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class Floor extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public Floor clone() {
    return (Floor) super.clone();
  }

  @Override
  public Floor set(String fieldName, Object value) {
    return (Floor) super.set(fieldName, value);
  }

}
