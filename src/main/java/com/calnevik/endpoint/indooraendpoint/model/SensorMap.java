package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class SensorMap extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public SensorMap clone() {
    return (SensorMap) super.clone();
  }

  @Override
  public SensorMap set(String fieldName, Object value) {
    return (SensorMap) super.set(fieldName, value);
  }

}
