package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of a notification. Field names are the JSON keys, and absent keys leave their fields
 * null.
 */
public final class Notification extends GenericJson {

  /**
   * Texts come in En and Tr pairs under separate keys, and neither falls back to the other.
   */
  @Key
  private String bodyEn;

  @Key
  private String bodyTr;

  @Key
  private DateTime createdDate;

  @Key
  private DateTime endDate;

  @Key
  private String imageUrl;

  /**
   * impressionCount and impressionLimit are separate keys. Nothing in this class compares them.
   */
  @Key
  private Integer impressionCount;

  @Key
  private Integer impressionLimit;

  @Key
  private String name;

  /**
   * The static block below references the element class from code, keeping it reachable even
   * though the list type names it only in its generic signature.
   */
  @Key
  private List<NotificationImpression> notificationImpressions;

  static {
    // preloads Data's null value for NotificationImpression
    Data.nullOf(NotificationImpression.class);
  }

  @Key
  private String notificationActionArgs;

  @Key
  private String notificationActionType;

  @Key
  private String notificationDialogType;

  @Key @JsonString
  private Long notificationId;

  @Key
  private List<NotificationRegion> notificationRegions;

  static {
    // preloads Data's null value for NotificationRegion
    Data.nullOf(NotificationRegion.class);
  }

  @Key
  private String notificationTrigger;

  @Key
  private String notificationType;

  @Key
  private Venue parentVenue;

  @Key
  private String pushAction;

  /**
   * repeatTime is a quoted-string Long, so 60 travels as "60".
   */
  @Key @JsonString
  private Long repeatTime;

  @Key
  private DateTime startDate;

  @Key
  private Integer stayTime;

  @Key
  private String subjectEn;

  @Key
  private String subjectTr;

  @Override
  public Notification clone() {
    return (Notification) super.clone();
  }

  /**
   * @param bodyEn bodyEn or {@code null} for none
   */
  public Notification setBodyEn(String bodyEn) {
    // Every setter here assigns directly and returns this, so calls chain, for example
    // setBodyEn(a).setBodyTr(b). A null value is left out of serialized output.
    this.bodyEn = bodyEn;
    return this;
  }

  @Override
  public Notification set(String fieldName, Object value) {
    return (Notification) super.set(fieldName, value);
  }

  /**
   * @param bodyTr bodyTr or {@code null} for none
   */
  public Notification setBodyTr(String bodyTr) {
    this.bodyTr = bodyTr;
    return this;
  }

  /**
   * @return the bodyEn
   */
  public String getBodyEn() {
    return bodyEn;
  }

  /**
   * @param notificationActionType notificationActionType or {@code null} for none
   */
  public Notification setNotificationActionType(String notificationActionType) {
    this.notificationActionType = notificationActionType;
    return this;
  }

  /**
   * @return the bodyTr
   */
  public String getBodyTr() {
    return bodyTr;
  }

  /**
   * @param notificationDialogType notificationDialogType or {@code null} for none
   */
  public Notification setNotificationDialogType(String notificationDialogType) {
    this.notificationDialogType = notificationDialogType;
    return this;
  }

  /**
   * @return the imageUrl
   */
  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * @param subjectTr subjectTr or {@code null} for none
   */
  public Notification setSubjectTr(String subjectTr) {
    this.subjectTr = subjectTr;
    return this;
  }

  /**
   * @return the notificationActionArgs
   */
  public String getNotificationActionArgs() {
    return notificationActionArgs;
  }

  /**
   * @return the notificationActionType
   */
  public String getNotificationActionType() {
    return notificationActionType;
  }

  /**
   * @return the notificationDialogType
   */
  public String getNotificationDialogType() {
    return notificationDialogType;
  }

  /**
   * @return the subjectEn
   */
  public String getSubjectEn() {
    return subjectEn;
  }

  /**
   * @return the subjectTr
   */
  public String getSubjectTr() {
    return subjectTr;
  }

}
