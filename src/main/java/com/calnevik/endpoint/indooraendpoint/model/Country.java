package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of a country, with its name in English and Turkish.
 */
public final class Country extends GenericJson {

  @Key @JsonString
  private Long countryId;

  @Key
  private String nameEn;

  @Key
  private String nameTr;

  @Override
  public Country clone() {
    return (Country) super.clone();
  }

  @Override
  public Country set(String fieldName, Object value) {
    return (Country) super.set(fieldName, value);
  }

  /**
   * @return the countryId
   */
  public Long getCountryId() {
    return countryId;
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

}
