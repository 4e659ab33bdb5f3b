package com.calnevik.tuyap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

/**
 * Realm stores this object. It is also parsed with Gson and passed between components as a
 * Parcelable. typeRaw is the stored and serialized type; type is a cached copy that neither Realm
 * nor Gson keeps.
 */
public class  Contact extends RealmObject implements Parcelable  {
    @PrimaryKey
    private int id;
    private String infoEn;
    private String infoTr;
    @Ignore
    private transient ContactType type;
    @SerializedName("type")
    private String typeRaw;
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) { this.id = id; }

    public Contact() {}

    public Contact(int id, String infoEn, String infoTr, ContactType type) {
        this(id, infoEn, infoTr, type, null);
    }

    public Contact(int id, String infoEn, String infoTr, ContactType contactType, String link) {
        this.id = id;
        this.infoEn = infoEn;
        this.infoTr = infoTr;
        this.type = contactType;
        // A null contactType throws here.
        this.typeRaw = contactType.name();
        this.link = link;
    }


    /**
     * The read order must match writeToParcel field by field. Reordering either side shifts every
     * later value.
     */
    protected Contact(Parcel in) {
        id = in.readInt();
        infoEn = in.readString();
        infoTr = in.readString();
        type = (ContactType) in.readSerializable();
        typeRaw = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(infoEn);
        dest.writeString(infoTr);
        dest.writeSerializable(type);
        dest.writeString(typeRaw);
        dest.writeString(link);
    }


    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };


    public String getInfo() {
        // Only the language code "tr" selects the Turkish text. Any other locale gets the English
        // text, even if that is null.
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "tr": return infoTr;
            default: return infoEn;
        }
    }

    public void setInfoTr(String infoTr) {
        this.infoTr = infoTr;
    }

    public void setInfoEn(String infoEn) {
        this.infoEn = infoEn;
    }

    /**
     * This reads typeRaw, not the cached field, so it also works on objects loaded by Realm or
     * Gson. Matching ignores case, for example "web" gives WEB. A null or unknown value throws.
     */
    public ContactType getType() {
        return ContactType.valueOf(typeRaw.toUpperCase(Locale.ENGLISH));
    }

    public void setType(ContactType type) {
        this.type = type;
        typeRaw = type.name();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An empty table gives 0. Otherwise the result is the largest id plus one: ids 0 to 5 give 6.
     */
    public static int getNextPrimaryKey(Realm realm) {
        if(realm.where(Contact.class).count() == 0) {
            return 0;
        } else {
            return realm.where(Contact.class).max("id").intValue() + 1;
        }
    }

    /**
     * The ids here (0 to 5) and in createExampleLinks (6 to 8) do not overlap, so both lists can
     * be stored together under the primary key.
     */
    public static RealmList<Contact> createExampleList() {
        RealmList<Contact> realmList = new RealmList<>();
        realmList.add(new Contact(0, "Deneme Mahallesi Örnek Sokak No: 1 İstanbul / Türkiye",
                "Deneme Mahallesi Örnek Sokak No: 1 İstanbul / Türkiye", ContactType.ADDRESS));
        realmList.add(new Contact(1, "+90 (212) 000 0001",
                "+90 (212) 000 0001", ContactType.PHONE));
        realmList.add(new Contact(2, "+90 (212) 000 0002",
                "+90 (212) 000 0002", ContactType.FAX));
        realmList.add(new Contact(3, "info@sample.example",
                "info@sample.example", ContactType.EMAIL));
        realmList.add(new Contact(4, "www.sample.example",
                "www.sample.example", ContactType.WEB, "www.sample.example"));
        realmList.add(new Contact(5, "This is the info",
                "This is the info", ContactType.INFO));
        return realmList;
    }

    public static RealmList<Contact> createExampleLinks() {
        RealmList<Contact> realmList = new RealmList<>();
        realmList.add(new Contact(6, "Exhibitor name",
                "Exhibitor name", ContactType.ADDRESS));
        realmList.add(new Contact(7, "Category",
                "Category", ContactType.WEB, "http://google.com"));
        realmList.add(new Contact(8, "Video",
                "Video", ContactType.WEB, "http://i-remember.fr/en"));
        return realmList;
    }
}
