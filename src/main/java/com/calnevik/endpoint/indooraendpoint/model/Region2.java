package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class Region2 extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public Region2 clone() {
    return (Region2) super.clone();
  }

  @Override
  public Region2 set(String fieldName, Object value) {
    return (Region2) super.set(fieldName, value);
  }

}
