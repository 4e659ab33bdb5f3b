package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Answer of a device registration. resultCode is the name of a ResultCode value.
 */
public final class RegisterResponse extends GenericJson {

  @Key
  private String deviceId;

  @Key
  private DateTime registeredAt;

  @Key
  private String resultCode;

  @Override
  public RegisterResponse clone() {
    return (RegisterResponse) super.clone();
  }

  @Override
  public RegisterResponse set(String fieldName, Object value) {
    return (RegisterResponse) super.set(fieldName, value);
  }

  /**
   * @return the deviceId
   */
  public String getDeviceId() {
    return deviceId;
  }

  /**
   * @return the registeredAt
   */
  public DateTime getRegisteredAt() {
    return registeredAt;
  }

  /**
   * @return the resultCode
   */
  public String getResultCode() {
    return resultCode;
  }

}
