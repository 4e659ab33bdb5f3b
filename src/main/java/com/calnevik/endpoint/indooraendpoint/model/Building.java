/*
 * Holds one building record as a JSON model that a parser fills from same-named keys, with its
 * floors, blueprint, graphs, points and regions typed by other model classes. Unlike the other
 * fields, activeFloor can also be set through a chaining setter, so code can choose a floor on a
 * building that is already parsed. The getters return the current values, or null where the JSON
 * had no key.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class Building extends GenericJson {

  @Key
  private Boolean active;

  @Key
  private Floor activeFloor;

  @Key
  private SensorMap activeSensorMap;

  @Key
  private String backgroundColor;

  @Key
  private Blueprint blueprint;

  @Key
  private String borderColor;

  @Key
  private String code;

  @Key
  private DateTime createdDate;

  @Key
  private String description;

  @Key
  private List<EntryPointVertex> entryPointVertices;

  @Key
  private List<Floor> floors;

  /**
   * Like id below, this is written and parsed as a quoted JSON string, so 7 appears as "7".
   */
  @Key @JsonString
  private Long iconId;

  @Key @JsonString
  private Long id;

  @Key
  private NavigationGraph inclusiveGraph;

  @Key
  private Float labelPositionX;

  @Key
  private Float labelPositionY;

  @Key
  private NavigationGraph localGraph;

  @Key
  private String logoPath;

  @Key
  private Float logoPositionX;

  @Key
  private Float logoPositionY;

  @Key
  private String logoUrl;

  @Key
  private String name;

  @Key
  private String nameEn;

  @Key
  private List<NotificationRegion> notificationRegions;

  @Key
  private Venue parentVenue;

  @Key
  private List<Point> points;

  @Key
  private String regionType;

  @Key
  private String shortName;

  @Key
  private String shortNameEn;

  @Key
  private String textColor;

  @Override
  public Building clone() {
    return (Building) super.clone();
  }

  /**
   * @param activeFloor activeFloor or {@code null} for none
   */
  public Building setActiveFloor(Floor activeFloor) {
    // Replaces only the field. Nothing checks that the floor is one of floors, and passing null
    // clears it; the method returns this so calls can chain.
    this.activeFloor = activeFloor;
    return this;
  }

  @Override
  public Building set(String fieldName, Object value) {
    return (Building) super.set(fieldName, value);
  }

  /**
   * @return the activeFloor
   */
  public Floor getActiveFloor() {
    return activeFloor;
  }

  /**
   * @return the backgroundColor
   */
  public String getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * @return the borderColor
   */
  public String getBorderColor() {
    return borderColor;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @return the floors
   */
  public List<Floor> getFloors() {
    // Returns the stored list itself, so any change a caller makes to it shows up in this object.
    return floors;
  }

  /**
   * @return the id
   */
  public Long getId() {
    return id;
  }

  /**
   * @return the labelPositionX
   */
  public Float getLabelPositionX() {
    return labelPositionX;
  }

  /**
   * @return the labelPositionY
   */
  public Float getLabelPositionY() {
    return labelPositionY;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the nameEn
   */
  public String getNameEn() {
    return nameEn;
  }

  /**
   * @return the points
   */
  public List<Point> getPoints() {
    return points;
  }

  /**
   * @return the shortName
   */
  public String getShortName() {
    return shortName;
  }

  /**
   * @return the textColor
   */
  public String getTextColor() {
    return textColor;
  }

}
