/*
 * Holds a fair hall as the Google HTTP client reads it from JSON. Each @Key field takes the JSON
 * key of the same name, and any key without a field stays in the GenericJson map.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of a fair hall.
 */
public final class Hall extends GenericJson {

  /**
   * Travels as a quoted string, so "7" is read into 7L.
   */
  @Key @JsonString
  private Long hallId;

  @Key
  private String name;

  @Override
  public Hall clone() {
    return (Hall) super.clone();
  }

  @Override
  public Hall set(String fieldName, Object value) {
    return (Hall) super.set(fieldName, value);
  }

  /**
   * @return the hallId
   */
  public Long getHallId() {
    return hallId;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

}
