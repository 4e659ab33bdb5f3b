package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * JSON model of a fair event. eventDate holds the day; startTime and endTime are
 * "HH:mm" strings.
 */
public final class Event extends GenericJson {

  @Key
  private String endTime;

  @Key
  private DateTime eventDate;

  @Key @JsonString
  private Long eventId;

  @Key
  private String eventTypeEn;

  @Key
  private String eventTypeTr;

  @Key
  private String infoEn;

  @Key
  private String infoTr;

  @Key
  private String locationEn;

  @Key
  private String locationTr;

  @Key
  private String moderatorEn;

  @Key
  private String moderatorTr;

  @Key
  private String organizerEn;

  @Key
  private String organizerTr;

  @Key
  private String speakerEn;

  @Key
  private String speakerTr;

  @Key
  private Stand stand;

  @Key
  private String startTime;

  @Key
  private String titleEn;

  @Key
  private String titleTr;

  @Key @JsonString
  private Long tuyapEventId;

  @Override
  public Event clone() {
    return (Event) super.clone();
  }

  @Override
  public Event set(String fieldName, Object value) {
    return (Event) super.set(fieldName, value);
  }

  /**
   * @return the endTime
   */
  public String getEndTime() {
    return endTime;
  }

  /**
   * @return the eventDate
   */
  public DateTime getEventDate() {
    return eventDate;
  }

  /**
   * @return the eventId
   */
  public Long getEventId() {
    return eventId;
  }

  /**
   * @return the eventTypeEn
   */
  public String getEventTypeEn() {
    return eventTypeEn;
  }

  /**
   * @return the eventTypeTr
   */
  public String getEventTypeTr() {
    return eventTypeTr;
  }

  /**
   * @return the infoEn
   */
  public String getInfoEn() {
    return infoEn;
  }

  /**
   * @return the infoTr
   */
  public String getInfoTr() {
    return infoTr;
  }

  /**
   * @return the locationEn
   */
  public String getLocationEn() {
    return locationEn;
  }

  /**
   * @return the locationTr
   */
  public String getLocationTr() {
    return locationTr;
  }

  /**
   * @return the moderatorEn
   */
  public String getModeratorEn() {
    return moderatorEn;
  }

  /**
   * @return the moderatorTr
   */
  public String getModeratorTr() {
    return moderatorTr;
  }

  /**
   * @return the organizerEn
   */
  public String getOrganizerEn() {
    return organizerEn;
  }

  /**
   * @return the organizerTr
   */
  public String getOrganizerTr() {
    return organizerTr;
  }

  /**
   * @return the speakerEn
   */
  public String getSpeakerEn() {
    return speakerEn;
  }

  /**
   * @return the speakerTr
   */
  public String getSpeakerTr() {
    return speakerTr;
  }

  /**
   * @return the stand
   */
  public Stand getStand() {
    return stand;
  }

  /**
   * @return the startTime
   */
  public String getStartTime() {
    return startTime;
  }

  /**
   * @return the titleEn
   */
  public String getTitleEn() {
    return titleEn;
  }

  /**
   * @return the titleTr
   */
  public String getTitleTr() {
    return titleTr;
  }

  /**
   * @return the tuyapEventId
   */
  public Long getTuyapEventId() {
    return tuyapEventId;
  }

}
