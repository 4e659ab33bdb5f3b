/*
 * Wraps a JSON response whose items key holds NotificationMesse records. The static block asks
 * Data.nullOf for that class's null placeholder, which the library builds and caches when this
 * class initializes; getItems returns the parsed list or null.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class NotificationList extends GenericJson {

  @Key
  private List<NotificationMesse> items;

  static {
    // preloads Data's null value for NotificationMesse
    Data.nullOf(NotificationMesse.class);
  }

  @Override
  public NotificationList clone() {
    return (NotificationList) super.clone();
  }

  @Override
  public NotificationList set(String fieldName, Object value) {
    return (NotificationList) super.set(fieldName, value);
  }

  /**
   * @return the items
   */
  public List<NotificationMesse> getItems() {
    return items;
  }

}
