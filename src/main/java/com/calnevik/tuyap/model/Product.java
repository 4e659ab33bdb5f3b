package com.calnevik.tuyap.model;

import com.calnevik.tuyap.singleton.Utils;

import java.util.Locale;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product of an exhibitor, stored by Realm with id as the primary key. Its contacts are the
 * exhibitor's name and the catalogue and video links. Products order by name, by Turkish rules.
 */
public class Product extends RealmObject implements Comparable<Product> {

    @PrimaryKey
    private long id;
    private long tuyapId;
    private long exhibitorId;
    private String iconPath;
    private String nameEn;
    private String nameTr;
    private String descriptionEn;
    private String descriptionTr;
    private boolean favourite;
    private RealmList<Contact> contacts = new RealmList<>();

    public Product() {}

    public Product(String iconPath, String nameEn, String nameTr, boolean favourite, RealmList<Contact> contacts,
                   String descriptionEn, String descriptionTr, long id, long tuyapId, long exhibitorId) {
        this.iconPath = iconPath;
        this.nameEn = nameEn;
        this.nameTr = nameTr;
        this.favourite = favourite;
        this.contacts = contacts;
        this.descriptionEn = descriptionEn;
        this.descriptionTr = descriptionTr;
        this.id = id;
        this.tuyapId = tuyapId;
        this.exhibitorId = exhibitorId;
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

    public long getId() {
        return id;
    }

    public long getTuyapId() {
        return tuyapId;
    }

    public long getExhibitorId() {
        return exhibitorId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getName() {
        return localized(nameEn, nameTr);
    }

    public String getDescription() {
        return localized(descriptionEn, descriptionTr);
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

    @Override
    public int compareTo(Product product) {
        return Utils.collatorTr.compare(getName(), product.getName());
    }
}
