package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * A yes/no answer. result has no getter; it is read through get("result").
 */
public final class BooleanResponse extends GenericJson {

  @Key
  private Boolean result;

  @Override
  public BooleanResponse clone() {
    return (BooleanResponse) super.clone();
  }

  @Override
  public BooleanResponse set(String fieldName, Object value) {
    return (BooleanResponse) super.set(fieldName, value);
  }

}
