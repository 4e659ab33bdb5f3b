package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of a fair. The fair-app init answer carries the short fields only; the
 * fair detail answer fills the lists too.
 */
public final class Fair extends GenericJson {

  @Key
  private String addressEn;

  @Key
  private String addressTr;

  @Key
  private String bannerUrl;

  @Key
  private String bgImageUrl;

  @Key
  private String city;

  @Key
  private DateTime endDate;

  @Key
  private List<Event> events;

  static {
    // preloads Data's null value for Event
    Data.nullOf(Event.class);
  }

  @Key
  private String exhibitorProfileEn;

  @Key
  private String exhibitorProfileTr;

  @Key
  private List<Exhibitor> exhibitors;

  static {
    // preloads Data's null value for Exhibitor
    Data.nullOf(Exhibitor.class);
  }

  @Key
  private List<FairCountry> fairCountries;

  static {
    // preloads Data's null value for FairCountry
    Data.nullOf(FairCountry.class);
  }

  @Key @JsonString
  private Long fairId;

  @Key
  private List<Hall> halls;

  static {
    // preloads Data's null value for Hall
    Data.nullOf(Hall.class);
  }

  @Key
  private String howToGetEn;

  @Key
  private String howToGetTr;

  @Key
  private String infoEn;

  @Key
  private String infoTr;

  @Key
  private String logoUrl;

  @Key
  private Boolean mapReady;

  @Key
  private DateTime modifiedDate;

  @Key
  private String nameEn;

  @Key
  private String nameTr;

  @Key
  private List<ProductCategory> productCategories;

  static {
    // preloads Data's null value for ProductCategory
    Data.nullOf(ProductCategory.class);
  }

  @Key
  private List<Promotion> promotions;

  static {
    // preloads Data's null value for Promotion
    Data.nullOf(Promotion.class);
  }

  @Key
  private String shortNameEn;

  @Key
  private String shortNameTr;

  @Key
  private DateTime startDate;

  @Key
  private String staticMapUrl;

  @Key
  private Theme theme;

  @Key @JsonString
  private Long tuyapFairId;

  @Key @JsonString
  private Long venueId;

  @Key
  private String visitingHoursEn;

  @Key
  private String visitingHoursTr;

  @Key
  private String visitorProfileEn;

  @Key
  private String visitorProfileTr;

  @Key
  private String website;

  @Override
  public Fair clone() {
    return (Fair) super.clone();
  }

  @Override
  public Fair set(String fieldName, Object value) {
    return (Fair) super.set(fieldName, value);
  }

  /**
   * @return the addressEn
   */
  public String getAddressEn() {
    return addressEn;
  }

  /**
   * @return the addressTr
   */
  public String getAddressTr() {
    return addressTr;
  }

  /**
   * @return the bannerUrl
   */
  public String getBannerUrl() {
    return bannerUrl;
  }

  /**
   * @return the bgImageUrl
   */
  public String getBgImageUrl() {
    return bgImageUrl;
  }

  /**
   * @return the city
   */
  public String getCity() {
    return city;
  }

  /**
   * @return the endDate
   */
  public DateTime getEndDate() {
    return endDate;
  }

  /**
   * @return the events
   */
  public List<Event> getEvents() {
    return events;
  }

  /**
   * @return the exhibitorProfileEn
   */
  public String getExhibitorProfileEn() {
    return exhibitorProfileEn;
  }

  /**
   * @return the exhibitorProfileTr
   */
  public String getExhibitorProfileTr() {
    return exhibitorProfileTr;
  }

  /**
   * @return the exhibitors
   */
  public List<Exhibitor> getExhibitors() {
    return exhibitors;
  }

  /**
   * @return the fairCountries
   */
  public List<FairCountry> getFairCountries() {
    return fairCountries;
  }

  /**
   * @return the fairId
   */
  public Long getFairId() {
    return fairId;
  }

  /**
   * @return the halls
   */
  public List<Hall> getHalls() {
    return halls;
  }

  /**
   * @return the howToGetEn
   */
  public String getHowToGetEn() {
    return howToGetEn;
  }

  /**
   * @return the howToGetTr
   */
  public String getHowToGetTr() {
    return howToGetTr;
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
   * @return the logoUrl
   */
  public String getLogoUrl() {
    return logoUrl;
  }

  /**
   * @return the mapReady
   */
  public Boolean getMapReady() {
    return mapReady;
  }

  /**
   * @return the modifiedDate
   */
  public DateTime getModifiedDate() {
    return modifiedDate;
  }

  /**
   * @return the nameEn
   */
  public String getNameEn() {
    return nameEn;
  }

  /**
   * @return the nameTr
   */
  public String getNameTr() {
    return nameTr;
  }

  /**
   * @return the productCategories
   */
  public List<ProductCategory> getProductCategories() {
    return productCategories;
  }

  /**
   * @return the promotions
   */
  public List<Promotion> getPromotions() {
    return promotions;
  }

  /**
   * @return the shortNameEn
   */
  public String getShortNameEn() {
    return shortNameEn;
  }

  /**
   * @return the shortNameTr
   */
  public String getShortNameTr() {
    return shortNameTr;
  }

  /**
   * @return the startDate
   */
  public DateTime getStartDate() {
    return startDate;
  }

  /**
   * @return the staticMapUrl
   */
  public String getStaticMapUrl() {
    return staticMapUrl;
  }

  /**
   * @return the theme
   */
  public Theme getTheme() {
    return theme;
  }

  /**
   * @return the tuyapFairId
   */
  public Long getTuyapFairId() {
    return tuyapFairId;
  }

  /**
   * @return the venueId
   */
  public Long getVenueId() {
    return venueId;
  }

  /**
   * @return the visitingHoursEn
   */
  public String getVisitingHoursEn() {
    return visitingHoursEn;
  }

  /**
   * @return the visitingHoursTr
   */
  public String getVisitingHoursTr() {
    return visitingHoursTr;
  }

  /**
   * @return the visitorProfileEn
   */
  public String getVisitorProfileEn() {
    return visitorProfileEn;
  }

  /**
   * @return the visitorProfileTr
   */
  public String getVisitorProfileTr() {
    return visitorProfileTr;
  }

  /**
   * @return the website
   */
  public String getWebsite() {
    return website;
  }

}
