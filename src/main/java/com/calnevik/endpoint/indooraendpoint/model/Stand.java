package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of a stand in a hall. roomId is the stand's region on the venue map.
 */
public final class Stand extends GenericJson {

  @Key @JsonString
  private Long hallId;

  @Key
  private String name;

  @Key @JsonString
  private Long roomId;

  @Key @JsonString
  private Long standId;

  @Key
  private String standNumber;

  @Override
  public Stand clone() {
    return (Stand) super.clone();
  }

  @Override
  public Stand set(String fieldName, Object value) {
    return (Stand) super.set(fieldName, value);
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

  /**
   * @return the roomId
   */
  public Long getRoomId() {
    return roomId;
  }

  /**
   * @return the standId
   */
  public Long getStandId() {
    return standId;
  }

  /**
   * @return the standNumber
   */
  public String getStandNumber() {
    return standNumber;
  }

}
