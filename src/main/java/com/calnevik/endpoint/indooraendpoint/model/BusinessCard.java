package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class BusinessCard extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public BusinessCard clone() {
    return (BusinessCard) super.clone();
  }

  @Override
  public BusinessCard set(String fieldName, Object value) {
    return (BusinessCard) super.set(fieldName, value);
  }

}
