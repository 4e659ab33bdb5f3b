/*
 * Holds the map display settings tied to venueId as a JSON model: colors and texts as strings,
 * feature switches as Boolean, zoom scales and font sizes as Float, and ids as quoted-string
 * Longs. A JSON parser fills every @Key field from the key of the same name, and the getters
 * return the values unchanged. Because the fields are wrapper types, a key missing from the
 * response leaves null rather than false or 0. Callers that unbox a value, for instance by testing
 * getSoundEnabled() in an if, must check for null first.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class MapViewParameters extends GenericJson {

  @Key
  private String backgroundColor;

  @Key
  private String buildingBorderColor;

  @Key
  private String buildingColor;

  @Key
  private Boolean buildingSearch;

  @Key
  private String buildingTextColor;

  @Key
  private Float buildingTextFontSize;

  @Key
  private Float currentLocationZoomScale;

  /**
   * Several scales come in pairs, such as currentLocationZoomScale and this Ios field; each pair
   * is two independent JSON keys, and neither value is derived from the other.
   */
  @Key
  private Float currentLocationZoomScaleIos;

  @Key
  private Boolean drawBuildings;

  @Key
  private Boolean drawRegions;

  @Key
  private String facilityBorderColor;

  @Key
  private String facilityColor;

  @Key
  private Boolean floorSearch;

  @Key
  private Float iconZoomScale;

  @Key
  private Float iconZoomScaleIos;

  @Key
  private Float labelZoomScale;

  @Key
  private Float labelZoomScaleIos;

  @Key @JsonString
  private Long mapViewParametersId;

  @Key
  private Float maxZoomScale;

  @Key
  private Float maxZoomScaleIos;

  @Key @JsonString
  private Long mbpi;

  @Key @JsonString
  private Long mvpi;

  @Key
  private Boolean navigationForDisabledEnabled;

  /**
   * The English and Tr texts are separate keys; nothing here falls back from one to the other when
   * one is null.
   */
  @Key
  private String notInVenueTextEn;

  @Key
  private String notInVenueTextTr;

  @Key
  private Boolean optimizeOldDevices;

  @Key
  private Float regionZoomScale;

  @Key
  private Float regionZoomScaleIos;

  @Key
  private String roomBorderColor;

  @Key
  private String roomColor;

  @Key
  private String roomTextColor;

  @Key
  private Float roomTextFontSize;

  @Key
  private Float roomViewZoomScale;

  @Key
  private Float roomViewZoomScaleIos;

  @Key
  private String searchBoxTextEn;

  @Key
  private String searchBoxTextTr;

  @Key
  private String searchItemDescription;

  @Key
  private String searchItemDescriptionEn;

  @Key
  private String searchItemDescriptionTr;

  @Key
  private Boolean showBuildingName;

  @Key
  private Boolean soundEnabled;

  @Key
  private String transitionPointBorderColor;

  @Key
  private String transitionPointColor;

  @Key @JsonString
  private Long venueId;

  /**
   * @return the searchBoxTextTr
   */
  public String getSearchBoxTextTr() {
    return searchBoxTextTr;
  }

  /**
   * @return the searchItemDescription
   */
  public String getSearchItemDescription() {
    return searchItemDescription;
  }

  /**
   * @return the soundEnabled
   */
  public Boolean getSoundEnabled() {
    return soundEnabled;
  }

  /**
   * @return the transitionPointBorderColor
   */
  public String getTransitionPointBorderColor() {
    return transitionPointBorderColor;
  }

  /**
   * @return the transitionPointColor
   */
  public String getTransitionPointColor() {
    return transitionPointColor;
  }

  /**
   * Returns GenericJson's clone typed as MapViewParameters; later set calls on the clone assign
   * its own fields, not this object's.
   */
  @Override
  public MapViewParameters clone() {
    return (MapViewParameters) super.clone();
  }

  @Override
  public MapViewParameters set(String fieldName, Object value) {
    return (MapViewParameters) super.set(fieldName, value);
  }

  /**
   * @return the backgroundColor
   */
  public String getBackgroundColor() {
    // The getters read the fields directly and convert nothing, so a color string comes back
    // exactly as the JSON gave it.
    return backgroundColor;
  }

  /**
   * @return the buildingBorderColor
   */
  public String getBuildingBorderColor() {
    return buildingBorderColor;
  }

  /**
   * @return the buildingColor
   */
  public String getBuildingColor() {
    return buildingColor;
  }

  /**
   * @return the buildingSearch
   */
  public Boolean getBuildingSearch() {
    return buildingSearch;
  }

  /**
   * @return the buildingTextColor
   */
  public String getBuildingTextColor() {
    return buildingTextColor;
  }

  /**
   * @return the buildingTextFontSize
   */
  public Float getBuildingTextFontSize() {
    return buildingTextFontSize;
  }

  /**
   * @return the currentLocationZoomScale
   */
  public Float getCurrentLocationZoomScale() {
    // Returns only the field without the Ios suffix; the paired Ios value stays in its own field.
    return currentLocationZoomScale;
  }

  /**
   * @return the drawBuildings
   */
  public Boolean getDrawBuildings() {
    return drawBuildings;
  }

  /**
   * @return the drawRegions
   */
  public Boolean getDrawRegions() {
    return drawRegions;
  }

  /**
   * @return the facilityBorderColor
   */
  public String getFacilityBorderColor() {
    return facilityBorderColor;
  }

  /**
   * @return the facilityColor
   */
  public String getFacilityColor() {
    return facilityColor;
  }

  /**
   * @return the floorSearch
   */
  public Boolean getFloorSearch() {
    return floorSearch;
  }

  /**
   * @return the iconZoomScale
   */
  public Float getIconZoomScale() {
    return iconZoomScale;
  }

  /**
   * @return the labelZoomScale
   */
  public Float getLabelZoomScale() {
    return labelZoomScale;
  }

  /**
   * @return the maxZoomScale
   */
  public Float getMaxZoomScale() {
    return maxZoomScale;
  }

  /**
   * @return the navigationForDisabledEnabled
   */
  public Boolean getNavigationForDisabledEnabled() {
    return navigationForDisabledEnabled;
  }

  /**
   * @return the notInVenueTextEn
   */
  public String getNotInVenueTextEn() {
    return notInVenueTextEn;
  }

  /**
   * @return the notInVenueTextTr
   */
  public String getNotInVenueTextTr() {
    return notInVenueTextTr;
  }

  /**
   * @return the regionZoomScale
   */
  public Float getRegionZoomScale() {
    return regionZoomScale;
  }

  /**
   * @return the roomBorderColor
   */
  public String getRoomBorderColor() {
    return roomBorderColor;
  }

  /**
   * @return the roomColor
   */
  public String getRoomColor() {
    return roomColor;
  }

  /**
   * @return the roomTextColor
   */
  public String getRoomTextColor() {
    return roomTextColor;
  }

  /**
   * @return the roomTextFontSize
   */
  public Float getRoomTextFontSize() {
    return roomTextFontSize;
  }

  /**
   * @return the roomViewZoomScale
   */
  public Float getRoomViewZoomScale() {
    return roomViewZoomScale;
  }

  /**
   * @return the searchBoxTextEn
   */
  public String getSearchBoxTextEn() {
    return searchBoxTextEn;
  }

}
