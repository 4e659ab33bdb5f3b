package com.calnevik.tuyap.model;

import com.calnevik.tuyap.singleton.Utils;

import java.util.Locale;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product category of a fair, stored by Realm with id as the primary key. Categories order by
 * name, by Turkish rules.
 */
public class ProductCategory extends RealmObject implements Comparable<ProductCategory> {

    @PrimaryKey
    private long id;
    private long tuyapId;
    private String nameEn;
    private String nameTr;
    private boolean favourite;

    public ProductCategory() {}

    public ProductCategory(long id, long tuyapId, String nameEn, String nameTr, boolean favourite) {
        this.id = id;
        this.tuyapId = tuyapId;
        this.nameEn = nameEn;
        this.nameTr = nameTr;
        this.favourite = favourite;
    }

    public long getId() {
        return id;
    }

    public long getTuyapId() {
        return tuyapId;
    }

    /**
     * Only the language code "tr" selects the Turkish name; any other locale gets the English one.
     */
    public String getName() {
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "tr": return nameTr;
            default: return nameEn;
        }
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public int compareTo(ProductCategory productCategory) {
        return Utils.collatorTr.compare(getName(), productCategory.getName());
    }
}
