package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Server-side settings of the fair app: the URL templates of the web services and
 * pages, and the version the app must have when enforceVersion is true.
 */
public final class FairAppSettings extends GenericJson {

  @Key
  private String barcodeNumberLoginUrl;

  @Key
  private String currentVersion;

  @Key
  private String ebadgeUrl;

  @Key
  private Boolean enforceVersion;

  @Key
  private String forgotPasswordUrl;

  @Key
  private String loginUrl;

  @Key
  private String registrationUrl;

  @Key
  private String tagNumberLoginUrl;

  @Key
  private String updateProfileUrl;

  @Override
  public FairAppSettings clone() {
    return (FairAppSettings) super.clone();
  }

  @Override
  public FairAppSettings set(String fieldName, Object value) {
    return (FairAppSettings) super.set(fieldName, value);
  }

  /**
   * @return the barcodeNumberLoginUrl
   */
  public String getBarcodeNumberLoginUrl() {
    return barcodeNumberLoginUrl;
  }

  /**
   * @return the currentVersion
   */
  public String getCurrentVersion() {
    return currentVersion;
  }

  /**
   * @return the ebadgeUrl
   */
  public String getEbadgeUrl() {
    return ebadgeUrl;
  }

  /**
   * @return the enforceVersion
   */
  public Boolean getEnforceVersion() {
    return enforceVersion;
  }

  /**
   * @return the forgotPasswordUrl
   */
  public String getForgotPasswordUrl() {
    return forgotPasswordUrl;
  }

  /**
   * @return the loginUrl
   */
  public String getLoginUrl() {
    return loginUrl;
  }

  /**
   * @return the registrationUrl
   */
  public String getRegistrationUrl() {
    return registrationUrl;
  }

  /**
   * @return the tagNumberLoginUrl
   */
  public String getTagNumberLoginUrl() {
    return tagNumberLoginUrl;
  }

  /**
   * @return the updateProfileUrl
   */
  public String getUpdateProfileUrl() {
    return updateProfileUrl;
  }

}
