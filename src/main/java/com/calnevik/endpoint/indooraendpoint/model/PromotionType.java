package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Type of a promotion: its name and its category, "Banner" or "Listing".
 */
public final class PromotionType extends GenericJson {

  @Key
  private String name;

  @Key
  private String promotionCategory;

  @Override
  public PromotionType clone() {
    return (PromotionType) super.clone();
  }

  @Override
  public PromotionType set(String fieldName, Object value) {
    return (PromotionType) super.set(fieldName, value);
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the promotionCategory
   */
  public String getPromotionCategory() {
    return promotionCategory;
  }

}
