package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of positioning statistics. Its short field names are the JSON keys, so renaming one
 * stops that key from being read. Absent keys leave their fields null.
 */
public final class PositioningStatistics extends GenericJson {

  @Key
  private Float ama10;

  @Key
  private Float amami;

  @Key
  private Float ami10;

  @Key
  private Float amimi;

  @Key
  private Float lbc;

  @Key
  private Float lbic;

  /**
   * m, mo, o, v and mdi have no getters. They are read only through get with their key name.
   */
  @Key
  private String m;

  @Key
  private Float matp;

  @Key @JsonString
  private Long mdi;

  /**
   * mist, skt and st are quoted-string Longs. The other numbers are plain JSON numbers read into
   * Float or Integer.
   */
  @Key @JsonString
  private Long mist;

  @Key
  private Float mitp;

  @Key @JsonString
  private Long mmpi;

  @Key
  private String mo;

  @Key
  private String o;

  @Key
  private Float sat;

  @Key @JsonString
  private Long skt;

  @Key @JsonString
  private Long st;

  @Key
  private Integer was;

  @Key
  private String v;

  /**
   * Step detection parameters read by StepTracker. minStepInterval, windowTime and minGap are
   * nanoseconds and travel as quoted strings.
   */
  @Key
  private Float amplitude;

  @Key
  private Float amplitudeRatio;

  @Key
  private Integer bufferSize;

  @Key
  private Float minAmplitude;

  @Key @JsonString
  private Long minGap;

  @Key @JsonString
  private Long minStepInterval;

  @Key
  private Float peakFactor;

  @Key
  private Float stepLength;

  @Key
  private Float stepRatio;

  @Key
  private Float valleyFactor;

  @Key
  private Float windowFactor;

  @Key @JsonString
  private Long windowTime;

  @Override
  public PositioningStatistics clone() {
    return (PositioningStatistics) super.clone();
  }

  @Override
  public PositioningStatistics set(String fieldName, Object value) {
    return (PositioningStatistics) super.set(fieldName, value);
  }

  /**
   * @return the ama10
   */
  public Float getAma10() {
    return ama10;
  }

  /**
   * @return the amami
   */
  public Float getAmami() {
    return amami;
  }

  /**
   * @return the ami10
   */
  public Float getAmi10() {
    return ami10;
  }

  /**
   * @return the amimi
   */
  public Float getAmimi() {
    return amimi;
  }

  /**
   * @return the lbc
   */
  public Float getLbc() {
    return lbc;
  }

  /**
   * @return the lbic
   */
  public Float getLbic() {
    return lbic;
  }

  /**
   * @return the matp
   */
  public Float getMatp() {
    return matp;
  }

  /**
   * @return the mist
   */
  public Long getMist() {
    return mist;
  }

  /**
   * @return the mitp
   */
  public Float getMitp() {
    return mitp;
  }

  /**
   * @return the skt
   */
  public Long getSkt() {
    return skt;
  }

  /**
   * @return the st
   */
  public Long getSt() {
    return st;
  }

  /**
   * @return the was
   */
  public Integer getWas() {
    // Like every getter here, this returns null when the key was absent.
    return was;
  }

  /**
   * @return the amplitude
   */
  public Float getAmplitude() {
    return amplitude;
  }

  /**
   * @return the amplitudeRatio
   */
  public Float getAmplitudeRatio() {
    return amplitudeRatio;
  }

  /**
   * @return the bufferSize
   */
  public Integer getBufferSize() {
    return bufferSize;
  }

  /**
   * @return the minAmplitude
   */
  public Float getMinAmplitude() {
    return minAmplitude;
  }

  /**
   * @return the minGap
   */
  public Long getMinGap() {
    return minGap;
  }

  /**
   * @return the minStepInterval
   */
  public Long getMinStepInterval() {
    return minStepInterval;
  }

  /**
   * @return the peakFactor
   */
  public Float getPeakFactor() {
    return peakFactor;
  }

  /**
   * @return the stepLength
   */
  public Float getStepLength() {
    return stepLength;
  }

  /**
   * @return the stepRatio
   */
  public Float getStepRatio() {
    return stepRatio;
  }

  /**
   * @return the valleyFactor
   */
  public Float getValleyFactor() {
    return valleyFactor;
  }

  /**
   * @return the windowFactor
   */
  public Float getWindowFactor() {
    return windowFactor;
  }

  /**
   * @return the windowTime
   */
  public Long getWindowTime() {
    return windowTime;
  }

}
