/*
 * Holds one uuid string tied to a Venue as a JSON model, with a creation DateTime and an id
 * carried as a quoted string; getUuid returns the uuid, or null when it is absent.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class VenueUuid extends GenericJson {

  @Key
  private DateTime createdDate;

  @Key
  private String uuid;

  @Key
  private Venue venue;

  @Key @JsonString
  private Long venueUUIDId;

  @Override
  public VenueUuid clone() {
    return (VenueUuid) super.clone();
  }

  @Override
  public VenueUuid set(String fieldName, Object value) {
    return (VenueUuid) super.set(fieldName, value);
  }

  /**
   * @return the uuid
   */
  public String getUuid() {
    return uuid;
  }

}
