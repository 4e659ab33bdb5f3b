package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class NotificationMesse extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public NotificationMesse clone() {
    return (NotificationMesse) super.clone();
  }

  @Override
  public NotificationMesse set(String fieldName, Object value) {
    return (NotificationMesse) super.set(fieldName, value);
  }

}
