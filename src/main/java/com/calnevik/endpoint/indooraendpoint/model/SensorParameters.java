/*
 * Holds a set of sensor parameters as a JSON model whose fields are filled from same-named keys
 * and read back through getters, which return null wherever the response had no key.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class SensorParameters extends GenericJson {

  @Key
  private Boolean alsd;

  @Key @JsonString
  private Long bbsp;

  @Key
  private String bps;

  @Key @JsonString
  private Long brp;

  @Key @JsonString
  private Long bspi;

  @Key @JsonString
  private Long ep;

  @Key @JsonString
  private Long fbsp;

  @Key
  private String v;

  @Key
  private String m;

  @Key @JsonString
  private Long mdi;

  @Key
  private String mo;

  @Key
  private String o;

  @Key
  private Integer rl;

  @Key @JsonString
  private Long sp;

  @Key
  private Integer sml;

  @Override
  public SensorParameters clone() {
    return (SensorParameters) super.clone();
  }

  /**
   * Assigning by name through GenericJson.set uses the JSON key names, which equal these field
   * names, such as "sml"; any other name goes to the unknown-key map.
   */
  @Override
  public SensorParameters set(String fieldName, Object value) {
    return (SensorParameters) super.set(fieldName, value);
  }

  /**
   * @return the alsd
   */
  public Boolean getAlsd() {
    return alsd;
  }

  /**
   * @return the bbsp
   */
  public Long getBbsp() {
    return bbsp;
  }

  /**
   * @return the bps
   */
  public String getBps() {
    return bps;
  }

  /**
   * @return the fbsp
   */
  public Long getFbsp() {
    return fbsp;
  }

  /**
   * @return the rl
   */
  public Integer getRl() {
    return rl;
  }

  /**
   * @return the sml
   */
  public Integer getSml() {
    return sml;
  }


  /**
   * @return the sp
   */
  public Long getSp() {
    return sp;
  }

}
