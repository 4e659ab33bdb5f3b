package com.calnevik.tuyap.model;

import com.calnevik.tuyap.singleton.Utils;

import java.util.Locale;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An exhibitor of a fair, stored by Realm with id as the primary key, with its stands, contacts,
 * products and product categories. promotionType is the name of a listing promotion
 * (Promotion.PromotionType) or empty; the list screens read it without a null check.
 */
public class Exhibitor extends RealmObject implements Comparable<Exhibitor> {

    @PrimaryKey
    private Long id;
    private Long tuyapExhibitorId;
    private String iconPath;
    private String name;
    private String infoEn;
    private String infoTr;
    private RealmList<Stand> stands = new RealmList<>();
    private boolean favourite;
    private RealmList<Contact> contacts = new RealmList<>();
    private String subtitle;
    private String promotionType = "";
    private RealmList<Product> products = new RealmList<>();
    private RealmList<ProductCategory> productCategories = new RealmList<>();
    private String country;
    private String countryTr;
    private String tagsEn;
    private String tags;

    public Exhibitor() {}

    public Exhibitor(Long id, Long tuyapExhibitorId, String iconPath, String name, String infoEn, String infoTr,
                     RealmList<Stand> stands, boolean favourite, RealmList<Contact> contacts, String subtitle,
                     String promotionType, RealmList<Product> products, RealmList<ProductCategory> productCategories,
                     String country, String countryTr, String tagsEn, String tags) {
        this.id = id;
        this.tuyapExhibitorId = tuyapExhibitorId;
        this.iconPath = iconPath;
        this.name = name;
        this.infoEn = infoEn;
        this.infoTr = infoTr;
        this.stands = stands;
        this.favourite = favourite;
        this.contacts = contacts;
        this.subtitle = subtitle;
        // A null promotion type becomes empty: no promotion.
        this.promotionType = promotionType == null ? "" : promotionType;
        this.products = products;
        this.productCategories = productCategories;
        this.country = country;
        this.countryTr = countryTr;
        this.tagsEn = tagsEn;
        this.tags = tags;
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

    public Long getTuyapExhibitorId() {
        return tuyapExhibitorId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return localized(infoEn, infoTr);
    }

    public RealmList<Stand> getStands() {
        return stands;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public RealmList<Contact> getContacts() {
        return contacts;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public RealmList<Product> getProducts() {
        return products;
    }

    public RealmList<ProductCategory> getProductCategories() {
        return productCategories;
    }

    public String getCountry() {
        return localized(country, countryTr);
    }

    public String getTags() {
        return localized(tagsEn, tags);
    }

    /**
     * The first two listing promotions (ExhibitorListPromotion1, then 2) come first; every other
     * exhibitor follows. Within a group, names order by Turkish rules.
     */
    @Override
    public int compareTo(Exhibitor exhibitor) {
        int rank = promotionRank() - exhibitor.promotionRank();
        if (rank != 0) {
            return rank;
        }
        return Utils.collatorTr.compare(name, exhibitor.getName());
    }

    private int promotionRank() {
        if (Promotion.PromotionType.ExhibitorListPromotion1.toString().equals(promotionType)) {
            return 0;
        } else if (Promotion.PromotionType.ExhibitorListPromotion2.toString().equals(promotionType)) {
            return 1;
        }
        return 2;
    }
}
