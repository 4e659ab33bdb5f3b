package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Links an exhibitor to one of the fair's product categories by id.
 */
public final class ExhibitorProductCategory extends GenericJson {

  @Key @JsonString
  private Long productCategoryId;

  @Override
  public ExhibitorProductCategory clone() {
    return (ExhibitorProductCategory) super.clone();
  }

  @Override
  public ExhibitorProductCategory set(String fieldName, Object value) {
    return (ExhibitorProductCategory) super.set(fieldName, value);
  }

  /**
   * @return the productCategoryId
   */
  public Long getProductCategoryId() {
    return productCategoryId;
  }

}
