package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Referenced by other models here; only its id is modelled, read through get("id").
 */
public final class NotificationImpression extends GenericJson {

  @Key @JsonString
  private Long id;

  @Override
  public NotificationImpression clone() {
    return (NotificationImpression) super.clone();
  }

  @Override
  public NotificationImpression set(String fieldName, Object value) {
    return (NotificationImpression) super.set(fieldName, value);
  }

}
