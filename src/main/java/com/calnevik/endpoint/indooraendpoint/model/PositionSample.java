package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * The short field names here are the JSON keys, so renaming one changes the wire key. Keys absent
 * from the JSON leave their fields null.
 */
public final class PositionSample extends GenericJson {

  @Key
  private Float ccftpr;

  @Key
  private Boolean cde;

  @Key
  private Float ewim;

  @Key
  private Float fttdl;

  @Key
  private String im;

  @Key
  private Float ir;

  @Key
  private Float irim;

  @Key
  private String m;

  /**
   * mdi, pfpi and vid are quoted-string Longs, for example "7".
   */
  @Key @JsonString
  private Long mdi;

  @Key
  private Integer mevl;

  @Key
  private String mmt;

  @Key
  private String mo;

  @Key
  private Integer nopatvc;

  @Key
  private String np;

  @Key
  private String o;

  @Key @JsonString
  private Long pfpi;

  @Key
  private Integer pfs;

  @Key
  private Integer pilflw;

  @Key
  private Float pwr;

  @Key
  private Boolean re;

  @Key
  private Boolean rewm;

  @Key
  private Integer rf;

  @Key
  private Float rowpr;

  @Key
  private Float rpr;

  @Key
  private Float sim;

  @Key
  private Float std;

  @Key
  private Boolean stge;

  @Key
  private String v;

  @Key @JsonString
  private Long vid;

  /**
   * Narrows the return type so callers need no cast.
   */
  @Override
  public PositionSample clone() {
    return (PositionSample) super.clone();
  }

  /**
   * @param np np or {@code null} for none
   */
  public PositionSample setNp(String np) {
    // np is the only field with a setter. It assigns directly and returns this, and null leaves np
    // out of serialized output.
    this.np = np;
    return this;
  }

  @Override
  public PositionSample set(String fieldName, Object value) {
    return (PositionSample) super.set(fieldName, value);
  }

  /**
   * @return the ccftpr
   */
  public Float getCcftpr() {
    return ccftpr;
  }

  /**
   * @return the im
   */
  public String getIm() {
    return im;
  }

  /**
   * @return the irim
   */
  public Float getIrim() {
    return irim;
  }

  /**
   * @return the mevl
   */
  public Integer getMevl() {
    return mevl;
  }

  /**
   * @return the nopatvc
   */
  public Integer getNopatvc() {
    return nopatvc;
  }

  /**
   * @return the np
   */
  public String getNp() {
    return np;
  }

  /**
   * @return the pfs
   */
  public Integer getPfs() {
    return pfs;
  }

  /**
   * @return the pilflw
   */
  public Integer getPilflw() {
    return pilflw;
  }

  /**
   * @return the pwr
   */
  public Float getPwr() {
    return pwr;
  }

  /**
   * @return the re
   */
  public Boolean getRe() {
    // The Boolean getters return null when the key was absent, so a check like if (getRe()) throws
    // NullPointerException.
    return re;
  }

  /**
   * @return the rewm
   */
  public Boolean getRewm() {
    return rewm;
  }

  /**
   * @return the rf
   */
  public Integer getRf() {
    return rf;
  }

  /**
   * @return the rowpr
   */
  public Float getRowpr() {
    return rowpr;
  }

  /**
   * @return the rpr
   */
  public Float getRpr() {
    return rpr;
  }

  /**
   * @return the sim
   */
  public Float getSim() {
    return sim;
  }

  /**
   * @return the std
   */
  public Float getStd() {
    return std;
  }

}
