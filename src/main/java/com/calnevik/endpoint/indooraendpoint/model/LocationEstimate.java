package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * A labelled x, y estimate with probability prob. The setters assign directly with no range check,
 * so prob is not held to 0 to 1 here.
 */
public final class LocationEstimate extends GenericJson {

  @Key
  private String label;

  @Key
  private Float prob;

  @Key
  private Float x;

  @Key
  private Float y;

  @Override
  public LocationEstimate clone() {
    return (LocationEstimate) super.clone();
  }

  /**
   * @param prob prob or {@code null} for none
   */
  public LocationEstimate setProb(Float prob) {
    // Returns this so the setters chain. A null value leaves the key out of serialized output.
    this.prob = prob;
    return this;
  }

  /**
   * @param label label or {@code null} for none
   */
  public LocationEstimate setLabel(String label) {
    this.label = label;
    return this;
  }

  @Override
  public LocationEstimate set(String fieldName, Object value) {
    return (LocationEstimate) super.set(fieldName, value);
  }

  /**
   * @param x x or {@code null} for none
   */
  public LocationEstimate setX(Float x) {
    this.x = x;
    return this;
  }

  /**
   * @return the label
   */
  public String getLabel() {
    return label;
  }

  /**
   * @param y y or {@code null} for none
   */
  public LocationEstimate setY(Float y) {
    this.y = y;
    return this;
  }

  /**
   * @return the prob
   */
  public Float getProb() {
    return prob;
  }

  /**
   * @return the x
   */
  public Float getX() {
    return x;
  }

  /**
   * @return the y
   */
  public Float getY() {
    return y;
  }

}
