package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of an exhibitor of a fair, with its products, stands and product categories.
 */
public final class Exhibitor extends GenericJson {

  @Key
  private String address;

  @Key @JsonString
  private Long countryId;

  @Key
  private String email;

  @Key @JsonString
  private Long exhibitorId;

  @Key
  private List<ExhibitorProductCategory> exhibitorProductCategories;

  static {
    // preloads Data's null value for ExhibitorProductCategory
    Data.nullOf(ExhibitorProductCategory.class);
  }

  @Key
  private String faxNumber;

  @Key
  private String hallStr;

  @Key
  private String infoEn;

  @Key
  private String infoTr;

  @Key
  private String logoUrl;

  @Key
  private String name;

  @Key
  private String phoneNumber;

  @Key
  private List<Product> products;

  static {
    // preloads Data's null value for Product
    Data.nullOf(Product.class);
  }

  @Key
  private List<Stand> stands;

  static {
    // preloads Data's null value for Stand
    Data.nullOf(Stand.class);
  }

  @Key
  private String standStr;

  @Key
  private String tags;

  @Key
  private String tagsEn;

  @Key @JsonString
  private Long tuyapExhibitorId;

  @Key
  private String website;

  @Override
  public Exhibitor clone() {
    return (Exhibitor) super.clone();
  }

  @Override
  public Exhibitor set(String fieldName, Object value) {
    return (Exhibitor) super.set(fieldName, value);
  }

  /**
   * @return the address
   */
  public String getAddress() {
    return address;
  }

  /**
   * @return the countryId
   */
  public Long getCountryId() {
    return countryId;
  }

  /**
   * @return the email
   */
  public String getEmail() {
    return email;
  }

  /**
   * @return the exhibitorId
   */
  public Long getExhibitorId() {
    return exhibitorId;
  }

  /**
   * @return the exhibitorProductCategories
   */
  public List<ExhibitorProductCategory> getExhibitorProductCategories() {
    return exhibitorProductCategories;
  }

  /**
   * @return the faxNumber
   */
  public String getFaxNumber() {
    return faxNumber;
  }

  /**
   * @return the hallStr
   */
  public String getHallStr() {
    return hallStr;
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
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the phoneNumber
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @return the products
   */
  public List<Product> getProducts() {
    return products;
  }

  /**
   * @return the stands
   */
  public List<Stand> getStands() {
    return stands;
  }

  /**
   * @return the standStr
   */
  public String getStandStr() {
    return standStr;
  }

  /**
   * @return the tags
   */
  public String getTags() {
    return tags;
  }

  /**
   * @return the tagsEn
   */
  public String getTagsEn() {
    return tagsEn;
  }

  /**
   * @return the tuyapExhibitorId
   */
  public Long getTuyapExhibitorId() {
    return tuyapExhibitorId;
  }

  /**
   * @return the website
   */
  public String getWebsite() {
    return website;
  }

}
