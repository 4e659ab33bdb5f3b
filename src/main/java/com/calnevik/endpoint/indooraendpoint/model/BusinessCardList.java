/*
 * Wraps a JSON response whose items key holds a list of BusinessCard records; getItems returns
 * that list, or null if the key was absent.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class BusinessCardList extends GenericJson {

  @Key
  private List<BusinessCard> items;

  @Override
  public BusinessCardList clone() {
    return (BusinessCardList) super.clone();
  }

  @Override
  public BusinessCardList set(String fieldName, Object value) {
    return (BusinessCardList) super.set(fieldName, value);
  }

  /**
   * @return the items
   */
  public List<BusinessCard> getItems() {
    return items;
  }

}
