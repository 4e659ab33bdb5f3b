package com.calnevik.tuyap.model;

import com.calnevik.tuyap.singleton.Utils;

import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * An exhibitor filter, stored by Realm with id as the primary key. A filter with sub categories
 * is a category (product categories, countries, halls); one without is a leaf the user selects.
 * allSubCategoriesSelected is only set on the unmanaged copies the exhibitor list builds, so Realm
 * does not keep it.
 */
public class Filter extends RealmObject implements Comparable<Filter> {

    @PrimaryKey
    private long id;
    private String nameEn;
    private String nameTr;
    private RealmList<Filter> subCategories = new RealmList<>();
    private boolean checked;
    private boolean selected;
    @Ignore
    private boolean allSubCategoriesSelected;

    public Filter() {}

    public Filter(long id, String nameEn, String nameTr) {
        this.id = id;
        this.nameEn = nameEn;
        this.nameTr = nameTr;
    }

    public Filter(long id, String nameEn, String nameTr, RealmList<Filter> subCategories) {
        this(id, nameEn, nameTr);
        this.subCategories = subCategories;
    }

    public long getId() {
        return id;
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

    public RealmList<Filter> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(RealmList<Filter> subCategories) {
        this.subCategories = subCategories;
    }

    public boolean isCategory() {
        return subCategories != null && !subCategories.isEmpty();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAllSubCategoriesSelected() {
        return allSubCategoriesSelected;
    }

    public void setAllSubCategoriesSelected(boolean allSubCategoriesSelected) {
        this.allSubCategoriesSelected = allSubCategoriesSelected;
    }

    @Override
    public int compareTo(Filter filter) {
        return Utils.collatorTr.compare(getName(), filter.getName());
    }

    /**
     * An empty table gives 0. Otherwise the result is the largest id plus one: ids 0 to 5 give 6.
     */
    public static long getNextPrimaryKey(Realm realm) {
        if(realm.where(Filter.class).count() == 0) {
            return 0;
        } else {
            return realm.where(Filter.class).max("id").longValue() + 1;
        }
    }
}
