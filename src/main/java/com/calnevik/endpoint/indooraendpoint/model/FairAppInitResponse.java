package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Answer of the fair-app init call: the app settings and the short info of every fair.
 */
public final class FairAppInitResponse extends GenericJson {

  @Key
  private FairAppSettings fairAppSettings;

  @Key
  private List<Fair> fairs;

  static {
    // preloads Data's null value for Fair
    Data.nullOf(Fair.class);
  }

  @Override
  public FairAppInitResponse clone() {
    return (FairAppInitResponse) super.clone();
  }

  @Override
  public FairAppInitResponse set(String fieldName, Object value) {
    return (FairAppInitResponse) super.set(fieldName, value);
  }

  /**
   * @return the fairAppSettings
   */
  public FairAppSettings getFairAppSettings() {
    return fairAppSettings;
  }

  /**
   * @return the fairs
   */
  public List<Fair> getFairs() {
    return fairs;
  }

}
