package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of a promotion: a banner or a listing highlight. action names what a tap
 * does with targetId.
 */
public final class Promotion extends GenericJson {

  @Key
  private String action;

  @Key
  private String bannerUrlEn;

  @Key
  private String bannerUrlTr;

  @Key
  private Integer duration;

  @Key
  private String gotoUrlEn;

  @Key
  private String gotoUrlTr;

  @Key @JsonString
  private Long promotionId;

  @Key
  private PromotionType promotionType;

  @Key @JsonString
  private Long targetId;

  @Key
  private String text;

  @Override
  public Promotion clone() {
    return (Promotion) super.clone();
  }

  @Override
  public Promotion set(String fieldName, Object value) {
    return (Promotion) super.set(fieldName, value);
  }

  /**
   * @return the action
   */
  public String getAction() {
    return action;
  }

  /**
   * @return the bannerUrlEn
   */
  public String getBannerUrlEn() {
    return bannerUrlEn;
  }

  /**
   * @return the bannerUrlTr
   */
  public String getBannerUrlTr() {
    return bannerUrlTr;
  }

  /**
   * @return the duration
   */
  public Integer getDuration() {
    return duration;
  }

  /**
   * @return the gotoUrlEn
   */
  public String getGotoUrlEn() {
    return gotoUrlEn;
  }

  /**
   * @return the gotoUrlTr
   */
  public String getGotoUrlTr() {
    return gotoUrlTr;
  }

  /**
   * @return the promotionId
   */
  public Long getPromotionId() {
    return promotionId;
  }

  /**
   * @return the promotionType
   */
  public PromotionType getPromotionType() {
    return promotionType;
  }

  /**
   * @return the targetId
   */
  public Long getTargetId() {
    return targetId;
  }

  /**
   * @return the text
   */
  public String getText() {
    return text;
  }

}
