package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class EntryPointVertex extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public EntryPointVertex clone() {
    return (EntryPointVertex) super.clone();
  }

  @Override
  public EntryPointVertex set(String fieldName, Object value) {
    return (EntryPointVertex) super.set(fieldName, value);
  }

}
