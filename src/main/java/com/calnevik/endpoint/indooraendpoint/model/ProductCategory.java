package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of a product category. Sub-categories nest to any depth.
 */
public final class ProductCategory extends GenericJson {

  @Key
  private String nameEn;

  @Key
  private String nameTr;

  @Key @JsonString
  private Long productCategoryId;

  @Key
  private List<ProductCategory> subProductCategories;

  static {
    // preloads Data's null value for ProductCategory
    Data.nullOf(ProductCategory.class);
  }

  @Key @JsonString
  private Long tuyapProductCategoryId;

  @Override
  public ProductCategory clone() {
    return (ProductCategory) super.clone();
  }

  @Override
  public ProductCategory set(String fieldName, Object value) {
    return (ProductCategory) super.set(fieldName, value);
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
   * @return the productCategoryId
   */
  public Long getProductCategoryId() {
    return productCategoryId;
  }

  /**
   * @return the subProductCategories
   */
  public List<ProductCategory> getSubProductCategories() {
    return subProductCategories;
  }

  /**
   * @return the tuyapProductCategoryId
   */
  public Long getTuyapProductCategoryId() {
    return tuyapProductCategoryId;
  }

}
