package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of an exhibitor's product.
 */
public final class Product extends GenericJson {

  @Key
  private String catalogueUrl;

  @Key
  private String descriptionEn;

  @Key
  private String descriptionTr;

  @Key
  private String imageUrl;

  @Key
  private String nameEn;

  @Key
  private String nameTr;

  @Key @JsonString
  private Long productId;

  @Key @JsonString
  private Long tuyapProductId;

  @Key
  private String videoUrl;

  @Override
  public Product clone() {
    return (Product) super.clone();
  }

  @Override
  public Product set(String fieldName, Object value) {
    return (Product) super.set(fieldName, value);
  }

  /**
   * @return the catalogueUrl
   */
  public String getCatalogueUrl() {
    return catalogueUrl;
  }

  /**
   * @return the descriptionEn
   */
  public String getDescriptionEn() {
    return descriptionEn;
  }

  /**
   * @return the descriptionTr
   */
  public String getDescriptionTr() {
    return descriptionTr;
  }

  /**
   * @return the imageUrl
   */
  public String getImageUrl() {
    return imageUrl;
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
   * @return the productId
   */
  public Long getProductId() {
    return productId;
  }

  /**
   * @return the tuyapProductId
   */
  public Long getTuyapProductId() {
    return tuyapProductId;
  }

  /**
   * @return the videoUrl
   */
  public String getVideoUrl() {
    return videoUrl;
  }

}
