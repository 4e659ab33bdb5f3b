package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * A country that exhibitors of a fair come from.
 */
public final class FairCountry extends GenericJson {

  @Key
  private Country country;

  @Override
  public FairCountry clone() {
    return (FairCountry) super.clone();
  }

  @Override
  public FairCountry set(String fieldName, Object value) {
    return (FairCountry) super.set(fieldName, value);
  }

  /**
   * @return the country
   */
  public Country getCountry() {
    return country;
  }

}
