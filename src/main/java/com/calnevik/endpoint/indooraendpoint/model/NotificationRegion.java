package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class NotificationRegion extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public NotificationRegion clone() {
    return (NotificationRegion) super.clone();
  }

  @Override
  public NotificationRegion set(String fieldName, Object value) {
    return (NotificationRegion) super.set(fieldName, value);
  }

}
