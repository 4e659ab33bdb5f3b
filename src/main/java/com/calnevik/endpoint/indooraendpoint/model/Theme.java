package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of a fair's theme. themeId travels as a quoted string, for example "2".
 */
public final class Theme extends GenericJson {

  @Key @JsonString
  private Long themeId;

  @Override
  public Theme clone() {
    return (Theme) super.clone();
  }

  @Override
  public Theme set(String fieldName, Object value) {
    return (Theme) super.set(fieldName, value);
  }

  /**
   * @return the themeId
   */
  public Long getThemeId() {
    return themeId;
  }

}
