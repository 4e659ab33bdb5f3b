/*
 * Holds one fair as a Realm row: scalar info, paired English and Turkish texts, and the lists of
 * promotions, halls, events, exhibitors, filters, product categories and contacts it owns. Each
 * localized getter passes its pair of fields through localized, which picks one by the current
 * default locale, so the same stored fair reads in either language. The list fields start as empty
 * lists and are replaced through their setters. deleteCascade walks those lists and removes the
 * owned objects before the fair itself, routing every removal through delete so null links and
 * already removed objects are skipped.
 */
package com.calnevik.tuyap.model;

import java.util.Date;
import java.util.Locale;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A fair stored by Realm with id as the primary key. The short info comes from the fair list; the
 * lists and texts are filled in when the fair's details are downloaded (FairUtil.setupFairDetail).
 */
public class Fair extends RealmObject {

    /**
     * Primary key, kept apart from tuyapId; Realm keeps it unique across all stored fairs.
     */
    @PrimaryKey
    private long id;
    private long tuyapId;
    private String bannerUrl;
    private String bgImageUrl;
    private String staticMapUrl;
    private String logoUrl;
    private String nameEn;
    private String nameTr;
    private String shortNameEn;
    private String shortNameTr;
    private Date startDate;
    private Date endDate;
    private Date modifiedDate;
    private String city;
    private int themeId;
    // Added by DbMigration in schema version 1: the fair's place in the server's list.
    private int order;
    private boolean needUpdate;
    private boolean mapReady;
    private long venueId;
    private String howToGetEn;
    private String howToGetTr;
    private String visitingHoursEn;
    private String visitingHoursTr;
    private String exhibitorProfileEn;
    private String exhibitorProfileTr;
    private String visitorProfileEn;
    private String visitorProfileTr;
    /**
     * Each list starts empty rather than null, so a fair made by the constructor, which sets no
     * lists, returns empty lists from its getters until the setters run.
     */
    private RealmList<Promotion> promotions = new RealmList<>();
    private RealmList<Hall> halls = new RealmList<>();
    private RealmList<Event> events = new RealmList<>();
    private RealmList<Exhibitor> exhibitors = new RealmList<>();
    private RealmList<Filter> filters = new RealmList<>();
    private RealmList<ProductCategory> productCategories = new RealmList<>();
    private RealmList<Contact> contacts = new RealmList<>();

    public Fair() {}

    /**
     * A fair without a venue (null venueId) gets venue 0.
     */
    public Fair(long id, long tuyapId, String bannerUrl, String bgImageUrl, String staticMapUrl, String logoUrl,
                String nameEn, String nameTr, String shortNameEn, String shortNameTr, Date startDate, Date endDate,
                String city, int themeId, boolean mapReady, Long venueId) {
        this.id = id;
        this.tuyapId = tuyapId;
        this.bannerUrl = bannerUrl;
        this.bgImageUrl = bgImageUrl;
        this.staticMapUrl = staticMapUrl;
        this.logoUrl = logoUrl;
        this.nameEn = nameEn;
        this.nameTr = nameTr;
        this.shortNameEn = shortNameEn;
        this.shortNameTr = shortNameTr;
        this.startDate = startDate;
        this.endDate = endDate;
        this.city = city;
        this.themeId = themeId;
        this.mapReady = mapReady;
        this.venueId = venueId != null ? venueId : 0;
    }

    /**
     * Only the language code "tr" selects the Turkish text; any other locale gets the English one.
     */
    private static String localized(String en, String tr) {
        // The locale is read on every call, not cached, so the next getter call follows a locale
        // change; with language "tr" a null Turkish field is returned as null, with no fall back
        // to English.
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

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public String getStaticMapUrl() {
        return staticMapUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * The banner image, used when the fair list preloads images.
     */
    public String getBannerImagePath() {
        return bannerUrl;
    }

    /**
     * The logo, used as the fair's icon.
     */
    public String getIconImagePath() {
        return logoUrl;
    }

    public String getName() {
        return localized(nameEn, nameTr);
    }

    public String getShortName() {
        return localized(shortNameEn, shortNameTr);
    }

    public void setShortNameEn(String shortNameEn) {
        this.shortNameEn = shortNameEn;
    }

    public void setShortNameTr(String shortNameTr) {
        this.shortNameTr = shortNameTr;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isMapReady() {
        return mapReady;
    }

    /**
     * The server's flag may be absent; absent counts as not ready.
     */
    public void setMapReady(Boolean mapReady) {
        // The null check comes before unboxing, which would otherwise throw: Boolean.TRUE stores
        // true, Boolean.FALSE and null store false.
        this.mapReady = mapReady != null && mapReady;
    }

    public long getVenueId() {
        return venueId;
    }

    public String getHowToGet() {
        return localized(howToGetEn, howToGetTr);
    }

    public void setHowToGetEn(String howToGetEn) {
        this.howToGetEn = howToGetEn;
    }

    public void setHowToGetTr(String howToGetTr) {
        this.howToGetTr = howToGetTr;
    }

    public String getVisitingHours() {
        return localized(visitingHoursEn, visitingHoursTr);
    }

    public void setVisitingHoursEn(String visitingHoursEn) {
        this.visitingHoursEn = visitingHoursEn;
    }

    public void setVisitingHoursTr(String visitingHoursTr) {
        this.visitingHoursTr = visitingHoursTr;
    }

    public String getExhibitorProfile() {
        return localized(exhibitorProfileEn, exhibitorProfileTr);
    }

    public void setExhibitorProfileEn(String exhibitorProfileEn) {
        this.exhibitorProfileEn = exhibitorProfileEn;
    }

    public void setExhibitorProfileTr(String exhibitorProfileTr) {
        this.exhibitorProfileTr = exhibitorProfileTr;
    }

    public String getVisitorProfile() {
        return localized(visitorProfileEn, visitorProfileTr);
    }

    public void setVisitorProfileEn(String visitorProfileEn) {
        this.visitorProfileEn = visitorProfileEn;
    }

    public void setVisitorProfileTr(String visitorProfileTr) {
        this.visitorProfileTr = visitorProfileTr;
    }

    public RealmList<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(RealmList<Promotion> promotions) {
        this.promotions = promotions;
    }

    public RealmList<Hall> getHalls() {
        return halls;
    }

    public void setHalls(RealmList<Hall> halls) {
        this.halls = halls;
    }

    public RealmList<Event> getEvents() {
        return events;
    }

    public void setEvents(RealmList<Event> events) {
        this.events = events;
    }

    public RealmList<Exhibitor> getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(RealmList<Exhibitor> exhibitors) {
        this.exhibitors = exhibitors;
    }

    public RealmList<Filter> getFilters() {
        return filters;
    }

    public void setFilters(RealmList<Filter> filters) {
        this.filters = filters;
    }

    public RealmList<ProductCategory> getProductCategories() {
        return productCategories;
    }

    public void setProductCategories(RealmList<ProductCategory> productCategories) {
        this.productCategories = productCategories;
    }

    public RealmList<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(RealmList<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * Deletes the fair with everything it holds: exhibitors with their products, contacts and
     * stands; events with their stands; halls; filters with their sub filters; promotions;
     * product categories and contacts. Must run inside a transaction. Objects shared between
     * lists (a category held by the fair and an exhibitor) are deleted once.
     */
    public void deleteCascade() {
        // Exhibitors go first, and inside each one products before the exhibitor, since a deleted
        // object's lists can no longer be read; product contacts go before their product for the
        // same reason.
        for (Exhibitor exhibitor : exhibitors) {
            // A null product list is skipped here; the contacts and stands lists go through
            // deleteAll, which does its own null check.
            if (exhibitor.getProducts() != null) {
                for (Product product : exhibitor.getProducts()) {
                    deleteAll(product.getContacts());
                    delete(product);
                }
            }
            deleteAll(exhibitor.getContacts());
            deleteAll(exhibitor.getStands());
            delete(exhibitor);
        }
        for (Event event : events) {
            // An event without a stand passes null here, which delete ignores; the stand goes
            // first because it is read from the event.
            delete(event.getStand());
            delete(event);
        }
        // These lists are removed one level deep: the objects in each list are deleted, but
        // nothing they link to.
        deleteAll(halls);
        // Filters need the recursive walk since a category holds sub filters that may be
        // categories too.
        deleteFilters(filters);
        deleteAll(promotions);
        deleteAll(productCategories);
        deleteAll(contacts);
        // The fair goes last because every list above is read from it; afterwards this object is
        // invalid and its getters must not be called.
        delete(this);
    }

    private static void deleteFilters(RealmList<Filter> list) {
        if (list == null) {
            return;
        }
        for (Filter filter : list) {
            // Children are deleted before their parent, while its subCategories list can still be
            // read: a category A with leaves B and C deletes B, C, then A.
            deleteFilters(filter.getSubCategories());
            delete(filter);
        }
    }

    private static void deleteAll(RealmList<? extends RealmObject> list) {
        // A null list returns at once, so callers need not check each list before passing it.
        if (list == null) {
            return;
        }
        for (RealmObject object : list) {
            delete(object);
        }
    }

    private static void delete(RealmObject object) {
        // isValid is false for an object already deleted, so an object met a second time through
        // another list is passed over instead of failing; the null check covers single links such
        // as an event's missing stand.
        if (object != null && object.isValid()) {
            object.deleteFromRealm();
        }
    }
}
