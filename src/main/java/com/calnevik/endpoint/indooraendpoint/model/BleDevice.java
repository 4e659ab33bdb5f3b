/*
 * Holds one BLE device record as a JSON model for the Google HTTP client library. A parser fills
 * each @Key field from the JSON key of the same name, and keys with no matching field stay in the
 * inherited GenericJson map. The getters return the parsed values, or null for any key the JSON
 * left out.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class BleDevice extends GenericJson {

  @Key
  private Boolean active;

  @Key
  private Boolean anchor;

  @Key
  private String batteryLevel;

  @Key
  private DateTime batteryLevelUpdateDate;

  @Key @JsonString
  private Long bleDeviceId;

  @Key
  private String brand;

  @Key
  private String broadcastInterval;

  @Key
  private DateTime createdDate;

  @Key
  private String deviceAddress;

  @Key
  private String deviceName;

  @Key
  private Integer major;

  @Key
  private Integer minor;

  @Key
  private Level parentLevel;

  @Key
  private Venue parentVenue;

  @Key
  private Float positionX;

  @Key
  private Float positionY;

  @Key
  private String powerLevel;

  @Key
  private String serviceUUID;

  @Key
  private DateTime settingsUpdateDate;

  @Key
  private Boolean verified;

  @Key
  private DateTime verifiedDate;

  @Override
  public BleDevice clone() {
    return (BleDevice) super.clone();
  }

  @Override
  public BleDevice set(String fieldName, Object value) {
    return (BleDevice) super.set(fieldName, value);
  }

  /**
   * @return the deviceAddress
   */
  public String getDeviceAddress() {
    return deviceAddress;
  }

  /**
   * @return the deviceName
   */
  public String getDeviceName() {
    return deviceName;
  }

  /**
   * @return the major
   */
  public Integer getMajor() {
    return major;
  }

  /**
   * @return the minor
   */
  public Integer getMinor() {
    return minor;
  }

  /**
   * @return the parentLevel
   */
  public Level getParentLevel() {
    return parentLevel;
  }

  /**
   * @return the positionX
   */
  public Float getPositionX() {
    return positionX;
  }

  /**
   * @return the positionY
   */
  public Float getPositionY() {
    return positionY;
  }

  /**
   * @return the serviceUUID
   */
  public String getServiceUUID() {
    return serviceUUID;
  }

}
