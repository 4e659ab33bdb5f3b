/*
 * Holds one blueprint record as a JSON model. A parser fills each @Key field from the same-named
 * key, including the nested Venue and the list of Region2 items, and the getters return those
 * values or null where a key was missing.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class Blueprint extends GenericJson {

  @Key @JsonString
  private Long blueprintId;

  /**
   * Typed as a list of Object, so its items are not mapped onto any model class here.
   */
  @Key
  private List<Object> blueprintScales;

  @Key
  private DateTime createdDate;

  @Key
  private String fileUrl;

  @Key
  private String folderUrl;

  @Key
  private Float heading;

  @Key
  private Integer height;

  @Key
  private Float meterInPixels;

  @Key
  private String name;

  @Key
  private Integer occVersion;

  @Key
  private Venue parentVenue;

  /**
   * Filled with Region2 items. The static block below asks Data.nullOf for Region2's null
   * placeholder, which the library creates and caches, so that type is already loaded when this
   * class initializes.
   */
  @Key
  private List<Region2> regions;

  static {
    // preloads Data's null value for Region2
    Data.nullOf(Region2.class);
  }

  @Key
  private Integer version;

  @Key
  private Integer width;

  @Override
  public Blueprint clone() {
    return (Blueprint) super.clone();
  }

  @Override
  public Blueprint set(String fieldName, Object value) {
    return (Blueprint) super.set(fieldName, value);
  }

  /**
   * @return the blueprintId
   */
  public Long getBlueprintId() {
    return blueprintId;
  }

  /**
   * @return the createdDate
   */
  public DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @return the folderUrl
   */
  public String getFolderUrl() {
    return folderUrl;
  }

  /**
   * @return the heading
   */
  public Float getHeading() {
    return heading;
  }

  /**
   * @return the height
   */
  public Integer getHeight() {
    return height;
  }

  /**
   * @return the meterInPixels
   */
  public Float getMeterInPixels() {
    return meterInPixels;
  }

  /**
   * @return the occVersion
   */
  public Integer getOccVersion() {
    return occVersion;
  }

  /**
   * @return the version
   */
  public Integer getVersion() {
    return version;
  }

  /**
   * @return the width
   */
  public Integer getWidth() {
    return width;
  }

}
