package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class Venue extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public Venue clone() {
    return (Venue) super.clone();
  }

  @Override
  public Venue set(String fieldName, Object value) {
    return (Venue) super.set(fieldName, value);
  }

}
