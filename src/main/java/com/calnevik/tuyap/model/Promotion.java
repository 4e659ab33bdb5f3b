package com.calnevik.tuyap.model;

import java.util.Locale;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A promotion of a fair, stored by Realm. Banner promotions (main menu, event list) carry the
 * server's promotion id and banner pictures; listing promotions mark an exhibitor (targetId) and
 * have no id. promotionType and promotionAction hold the names of the enums below.
 */
public class Promotion extends RealmObject {

    public enum PromotionType {
        MainMenuBanner,
        EventListBanner,
        ExhibitorListPromotion1,
        ExhibitorListPromotion2,
        ExhibitorListPromotion3,
        Subtitle
    }

    public enum PromotionAction {
        GoToUrl,
        GoToExhibitor,
        GoToEvent,
        GoToRegion,
        NavigateToRegion
    }

    @PrimaryKey
    private Long id;
    private String promotionType;
    private String promotionAction;
    private long targetId;
    private String bannerUrlEn;
    private String bannerUrlTr;
    private String gotoUrlEn;
    private String gotoUrlTr;
    private Integer duration;
    private String subtitle;

    public Promotion() {}

    public Promotion(String promotionType, String promotionAction) {
        this.promotionType = promotionType;
        this.promotionAction = promotionAction;
    }

    /**
     * Only the language code "tr" selects the Turkish text; any other locale gets the English one.
     */
    private static String localized(String en, String tr) {
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "tr": return tr;
            default: return en;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getPromotionAction() {
        return promotionAction;
    }

    public long getTargetId() {
        return targetId;
    }

    /**
     * A missing target becomes 0, which no banner action accepts.
     */
    public void setTargetId(Long targetId) {
        this.targetId = targetId != null ? targetId : 0;
    }

    public String getBannerUrl() {
        return localized(bannerUrlEn, bannerUrlTr);
    }

    public void setBannerUrlEn(String bannerUrlEn) {
        this.bannerUrlEn = bannerUrlEn;
    }

    public void setBannerUrlTr(String bannerUrlTr) {
        this.bannerUrlTr = bannerUrlTr;
    }

    public String getGotoUrl() {
        return localized(gotoUrlEn, gotoUrlTr);
    }

    public void setGotoUrlEn(String gotoUrlEn) {
        this.gotoUrlEn = gotoUrlEn;
    }

    public void setGotoUrlTr(String gotoUrlTr) {
        this.gotoUrlTr = gotoUrlTr;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
