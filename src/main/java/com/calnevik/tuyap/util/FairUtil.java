/*
 * Turns a fair fetched from the server endpoint into the app's Realm model, and builds intents for
 * promotion banners. downloadFairDetail fetches a fair and hands it to setupFairDetail. That
 * method stores a short Fair synchronously when none exists, then rebuilds the fair's categories,
 * halls, events, exhibitors, filters, promotions and contacts in one asynchronous transaction
 * through the private setup helpers. The helpers share that transaction's Realm and its Contact
 * and Filter key counters, so the ids they hand out depend on the order they run in.
 * setupPromotions must follow setupExhibitors, because it marks exhibitors in the list that
 * setupExhibitors filled.
 */
package com.calnevik.tuyap.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.api.client.util.ArrayMap;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.GetFair;
import com.calnevik.endpoint.indooraendpoint.model.ExhibitorProductCategory;
import com.calnevik.endpoint.indooraendpoint.model.FairCountry;
import com.calnevik.endpoint.indooraendpoint.model.PromotionType;
import com.calnevik.endpoint.indooraendpoint.model.Theme;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.EventDetailActivity;
import com.calnevik.tuyap.activity.ExhibitorDetailActivity;
import com.calnevik.tuyap.activity.MapViewActivity;
import com.calnevik.tuyap.activity.WebviewActivity;
import com.calnevik.tuyap.model.Contact;
import com.calnevik.tuyap.model.ContactType;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Filter;
import com.calnevik.tuyap.model.Hall;
import com.calnevik.tuyap.model.ProductCategory;
import com.calnevik.tuyap.model.Promotion;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.CalnevikManager;
import com.calnevik.tuyap.singleton.Utils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FairUtil {

    /**
     * Returns null for a null fair or one Utils.fairInfoMissing rejects. Otherwise builds an
     * unmanaged Fair that the caller still has to copy into Realm.
     */
    public static Fair setupFairShortInfo(com.calnevik.endpoint.indooraendpoint.model.Fair fair) {
        if(fair == null || Utils.fairInfoMissing(fair)) {
            return null;
        }
        int themeId = getThemeId(fair);

        // Each endpoint date is optional and is converted from its millisecond value; a missing
        // date stays null instead of becoming the epoch.
        Date endDate = fair.getEndDate() == null ? null : new Date(fair.getEndDate().getValue());
        Date startDate = fair.getStartDate() == null ? null : new Date(fair.getStartDate().getValue());
        Date modifiedDate = fair.getModifiedDate() == null ? null : new Date(fair.getModifiedDate().getValue());

        Fair newFair = new Fair(fair.getFairId(), fair.getTuyapFairId(), fair.getBannerUrl(),
                fair.getBgImageUrl(), fair.getStaticMapUrl(), fair.getLogoUrl(), fair.getNameEn(), fair.getNameTr(),
                fair.getShortNameEn(), fair.getShortNameTr(), startDate, endDate,
                fair.getCity(), themeId, false, fair.getVenueId());

        // The modified date is not a constructor argument, so it is set separately.
        newFair.setModifiedDate(modifiedDate);
        return newFair;
    }

    /**
     * Theme id 1 is the fallback when the fair has no theme or the theme has no id. The fair
     * itself must not be null.
     */
    public static int getThemeId(com.calnevik.endpoint.indooraendpoint.model.Fair fair) {
        final Theme theme = fair.getTheme();

        return (theme != null && theme.getThemeId() != null) ? theme.getThemeId().intValue() : 1;
    }

    /**
     * Told whether a fair downloaded by downloadFairDetail has been stored.
     */
    public interface FairDetailListener {
        void onFairDetail(boolean stored);
    }

    /**
     * Downloads the fair and stores it with setupFairDetail, under a progress dialog that the user
     * cannot cancel; the caller keeps the dialog to dismiss it in onDestroy. The listener hears
     * true once the fair is stored, false when the server gave nothing or the stored fair is gone.
     * A result arriving after the screen has closed its Realm is dropped.
     */
    public static ProgressDialog downloadFairDetail(final Activity activity, final Realm realm, long fairId,
                                                    final Fair storedFair, final FairDetailListener listener) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.progress_dialog_title));
        progressDialog.show();
        // The fair id is the last argument, after the listener.
        CalnevikFairFactory.getCalnevikFair().getFair(new GetFair.GetFairListener() {
            @Override
            public void onTaskFinished(com.calnevik.endpoint.indooraendpoint.model.Fair result) {
                // The dialog is left showing here; the caller's own dismissal in onDestroy covers
                // it.
                if (realm.isClosed()) {
                    return;
                }
                // The validity check is made before setupFairDetail. If a deleted fair got that
                // far, setupFairDetail would return without calling onSuccess and the dialog would
                // stay up; here it takes the false branch instead.
                if (result != null && (storedFair == null || storedFair.isValid())) {
                    setupFairDetail(realm, activity, storedFair, result, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            progressDialog.dismiss();
                            // The screen may have been closed while the fair was stored.
                            if (!realm.isClosed()) {
                                listener.onFairDetail(true);
                            }
                        }
                    });
                } else {
                    // The dialog is dismissed before the listener runs, so the listener can open
                    // another screen or dialog.
                    progressDialog.dismiss();
                    listener.onFairDetail(false);
                }
            }
        }, fairId);
        return progressDialog;
    }

    /**
     * Needs an open Realm and a non-null server fair. It returns without calling onSuccessCallback
     * when the Realm is null or closed, when no short info can be built, or when the given Fair is
     * no longer valid. onSuccessCallback only runs once the asynchronous transaction has
     * committed.
     */
    public static void setupFairDetail(Realm fairRealm, final Context ctx, Fair fairObj, final com.calnevik.endpoint.indooraendpoint.model.Fair fair, Realm.Transaction.OnSuccess onSuccessCallback){
        try {
            Realm r;
            if(fairRealm==null || fairRealm.isClosed()){
                return;
            } else {
                r = fairRealm;
            }

            CalnevikManager.preloadData(fair.getVenueId());

            if(fairObj == null) {
                fairObj = setupFairShortInfo(fair);
                if(fairObj == null) {
                    return;
                }
                // This synchronous write runs first, so the Fair already exists when the
                // asynchronous transaction looks it up by id.
                r.beginTransaction();
                r.copyToRealm(fairObj);
                r.commitTransaction();
            }
            // A Fair passed in by the caller may have been deleted since it was read.
            if(!fairObj.isValid()) {
                return;
            }
            // Only the primitive id goes into the transaction, because it runs on a background
            // thread and fairObj belongs to this thread's Realm.
            final long fairId = fairObj.getId();

            r.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm transactionRealm) {
                    Fair storedFair = transactionRealm.where(Fair.class).equalTo("id", fairId).findFirst();
                    RealmList<Event> events = new RealmList<>();
                    RealmList<Exhibitor> exhibitors = new RealmList<>();
                    RealmList<Hall> halls = new RealmList<>();
                    RealmList<Filter> filters = new RealmList<>();
                    RealmList<Promotion> promotions = new RealmList<>();
                    RealmList<ProductCategory> productCategories = new RealmList<>();


                    // One flat map of every category and sub category, keyed by category id.
                    // setupProductCategories stores all of its entries, and setupExhibitors links
                    // exhibitors to them by id.
                    Map<Long, ProductCategory> productCatMap = new ArrayMap<>();
                    setupProductCategoriesMap(fair.getProductCategories(), productCatMap);
                    setupProductCategories(transactionRealm, productCategories, productCatMap);

                    // The order matters. setupPromotions writes promotion types onto the
                    // exhibitors that setupExhibitors put in the list. Contact and Filter ids are
                    // requested as each helper runs.
                    setupHalls(transactionRealm, ctx, fair, halls);
                    setupEvents(transactionRealm, fair, events);
                    setupExhibitors(transactionRealm, ctx, fair, exhibitors, productCatMap);
                    setupFilters(transactionRealm, ctx, fair, filters);
                    setupPromotions(transactionRealm, fair, exhibitors, promotions);

                    // From here on the Fair fetched inside the transaction is changed, so every
                    // write below is part of the same commit.
                    storedFair.setNeedUpdate(false);
                    // Setting a list only changes which objects the fair links to; nothing here
                    // deletes the objects it linked to before.
                    storedFair.setPromotions(promotions);
                    storedFair.setHalls(halls);
                    storedFair.setEvents(events);
                    storedFair.setExhibitors(exhibitors);
                    storedFair.setFilters(filters);
                    storedFair.setProductCategories(productCategories);

                    storedFair.setThemeId(getThemeId(fair));
                    storedFair.setMapReady(fair.getMapReady());

                    String website = fair.getWebsite();

                    storedFair.setHowToGetEn(fair.getHowToGetEn());
                    storedFair.setHowToGetTr(fair.getHowToGetTr());

                    storedFair.setVisitingHoursEn(fair.getVisitingHoursEn());
                    storedFair.setVisitingHoursTr(fair.getVisitingHoursTr());
                    storedFair.setExhibitorProfileEn(fair.getExhibitorProfileEn());
                    storedFair.setExhibitorProfileTr(fair.getExhibitorProfileTr());
                    storedFair.setVisitorProfileEn(fair.getVisitorProfileEn());
                    storedFair.setVisitorProfileTr(fair.getVisitorProfileTr());
                    storedFair.setShortNameEn(fair.getShortNameEn());
                    storedFair.setShortNameTr(fair.getShortNameTr());
                    storedFair.setCity(fair.getCity());


                    // The address and info contacts are added only when both languages are
                    // present. The website contact uses its URL as the English text, the Turkish
                    // text and the link.
                    RealmList<Contact> contactList = new RealmList<>();
                    if(fair.getAddressEn() != null && fair.getAddressTr() != null) {
                        // Each contact asks for its key right before it is copied, after the
                        // previous contact has already been written in this transaction.
                        int contactId = Contact.getNextPrimaryKey(transactionRealm);
                        Contact contact = transactionRealm.copyToRealmOrUpdate(new Contact(contactId, fair.getAddressEn(), fair.getAddressTr(), ContactType.ADDRESS));
                        contactList.add(contact);
                    }
                    if(website != null) {
                        int contactId = Contact.getNextPrimaryKey(transactionRealm);
                        Contact contact = transactionRealm.copyToRealmOrUpdate(new Contact(contactId, website, website, ContactType.WEB, website));
                        contactList.add(contact);
                    }
                    if(fair.getInfoEn() != null && fair.getInfoTr() != null) {
                        int contactId = Contact.getNextPrimaryKey(transactionRealm);
                        Contact contact = transactionRealm.copyToRealmOrUpdate(new Contact(contactId, fair.getInfoEn(), fair.getInfoTr(), ContactType.INFO));
                        contactList.add(contact);
                    }
                    storedFair.setContacts(contactList);
                }
            }, onSuccessCallback);
        }catch(Exception e) {
            e.printStackTrace();
            // A failed blocking write must not leave the Realm in its transaction.
            if(fairRealm != null && fairRealm.isInTransaction()) {
                fairRealm.cancelTransaction();
            }
        }
    }

    /**
     * Copies every category from the flat map, sub categories included, as a top-level entry,
     * updating rows that already share a primary key. It then sorts the managed copies into
     * viewList.
     */
    private static void setupProductCategories(Realm r,
                                               List<ProductCategory> viewList,
                                               Map<Long, ProductCategory> sdkCatMap) {
        for(Map.Entry<Long, ProductCategory> categoryEntry : sdkCatMap.entrySet()) {
            ProductCategory category = r.copyToRealmOrUpdate(categoryEntry.getValue());
            viewList.add(category);
        }

        Collections.sort(viewList);
    }

    /**
     * Of Banner promotions, only main-menu and event-list banners that have both banner URLs are
     * kept. Of Listing promotions, only the three exhibitor-list types and Subtitle are kept. Any
     * other category is ignored. An exception on an item, such as a missing type, ends the loop
     * and keeps the promotions already added.
     */
    private static void setupPromotions(Realm r,
                                        com.calnevik.endpoint.indooraendpoint.model.Fair fair,
                                        List<Exhibitor> viewExhibitorList,
                                        List<Promotion> promotionList) {
        try {
            if (fair.getPromotions() == null || fair.getPromotions().isEmpty()) {
                return;
            }
            for (com.calnevik.endpoint.indooraendpoint.model.Promotion item : fair.getPromotions()) {
                PromotionType sdkPromotionType = item.getPromotionType();

                if(sdkPromotionType.getPromotionCategory().equals("Banner")) {
                    if (item.getBannerUrlTr() == null || item.getBannerUrlEn() == null ||
                            !(sdkPromotionType.getName().equals(Promotion.PromotionType.MainMenuBanner.toString()) ||
                                    sdkPromotionType.getName().equals(Promotion.PromotionType.EventListBanner.toString()))) {
                        continue;
                    }

                    // Banner promotions take the server's promotion id together with the URLs and
                    // the duration.
                    Promotion p = new Promotion(sdkPromotionType.getName(), item.getAction());

                    p.setId(item.getPromotionId());
                    p.setTargetId(item.getTargetId());
                    p.setBannerUrlEn(item.getBannerUrlEn());
                    p.setBannerUrlTr(item.getBannerUrlTr());
                    p.setGotoUrlEn(item.getGotoUrlEn());
                    p.setGotoUrlTr(item.getGotoUrlTr());
                    p.setDuration(item.getDuration());
                    promotionList.add(r.copyToRealmOrUpdate(p));
                }
                else if(sdkPromotionType.getPromotionCategory().equals("Listing")) {
                    if(!(sdkPromotionType.getName().equals(Promotion.PromotionType.ExhibitorListPromotion1.toString()) ||
                        sdkPromotionType.getName().equals(Promotion.PromotionType.ExhibitorListPromotion2.toString()) ||
                        sdkPromotionType.getName().equals(Promotion.PromotionType.ExhibitorListPromotion3.toString()) ||
                        sdkPromotionType.getName().equals(Promotion.PromotionType.Subtitle.toString()))) {
                        continue;
                    }

                    // Listing promotions carry a target id and subtitle text, and no id, URLs or
                    // duration.
                    Promotion p = new Promotion(sdkPromotionType.getName(), item.getAction());
                    p.setTargetId(item.getTargetId());
                    p.setSubtitle(item.getText());
                    p = r.copyToRealmOrUpdate(p);
                    promotionList.add(p);

                    // The exhibitors in the list are managed copies, so setPromotionType is stored
                    // in the transaction. Example: a Subtitle promotion with target 42 sets the
                    // type "Subtitle" on exhibitor 42, and only the first match is changed.
                    for(Exhibitor e : viewExhibitorList) {
                        if(e.getId().longValue() == p.getTargetId()) {
                            e.setPromotionType(p.getPromotionType());
                            break;
                        }
                    }
                }
            }
            // The exhibitors are sorted again after their promotion types have been set.
            Collections.sort(viewExhibitorList);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    //sort filters
    private static void setupFilters(Realm r, Context context,
                                     com.calnevik.endpoint.indooraendpoint.model.Fair fair,
                                     List<Filter> filters) {
        // Ids are handed out by pre-incrementing this counter. If it is 9 after this line and the
        // fair has two countries, they get 10 and 11, and category ids start at 12.
        long firstFilterId = Filter.getNextPrimaryKey(r) - 1;

        ResourceLanguageUtil resLangUtil;
        RealmList<Filter> countryFilters = new RealmList<>();
        if(fair.getFairCountries() != null) {
            for (FairCountry item : fair.getFairCountries()) {
                Filter countryFilter = new Filter(++firstFilterId, item.getCountry().getNameEn(), item.getCountry().getNameTr());
                countryFilters.add(r.copyToRealmOrUpdate(countryFilter));
            }
        }
        // The sort happens after the ids are assigned, so the ids follow server order and the list
        // follows Filter order.
        Collections.sort(countryFilters);

        // The categories are nested filters; only the top-level categories land in this list, and
        // their subcategories sit inside them.
        RealmList<Filter> productCategories = convertProductCategoriesToFilters(r, fair.getProductCategories(), firstFilterId);

        if(productCategories.size() > 0) {
            // Jump to the last category id handed out so that hall ids carry on after it.
            // With no categories the counter stays at the last country id.
            firstFilterId = Filter.getNextPrimaryKey(r) - 1;

            Collections.sort(productCategories);
        }

        RealmList<Filter> halls = new RealmList<>();
        if(fair.getHalls() != null) {
            for (com.calnevik.endpoint.indooraendpoint.model.Hall item : fair.getHalls()) {
                // Hall filters use the hall name for both languages and keep halls whose name is
                // null.
                Filter hallFilter = new Filter(++firstFilterId, item.getName(), item.getName());
                halls.add(r.copyToRealmOrUpdate(hallFilter));
            }
        }

        // Each non-empty group gets one parent filter, in the fixed order categories, countries,
        // halls. If the counter is 15 after the halls, the groups get 16, 17 and 18. With no
        // categories, countries get 16 and halls get 17.
        resLangUtil = new ResourceLanguageUtil(context);
        if(productCategories.size() > 0) {
            ++firstFilterId;
            String label = resLangUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.product_categories);
            String labelTr = resLangUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.product_categories);
            filters.add(r.copyToRealmOrUpdate(new Filter(firstFilterId, label, labelTr, productCategories)));
        }
        if(countryFilters.size() > 0) {
            ++firstFilterId;

            String label = resLangUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.countries);
            String labelTr = resLangUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.countries);
            filters.add(r.copyToRealmOrUpdate(new Filter(firstFilterId, label, labelTr, countryFilters)));
        }
         if(halls.size() > 0) {
            String label = resLangUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.halls);
            String labelTr = resLangUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.halls);
            // The hall group is the last one, so its id is taken as counter + 1 without storing it
            // back.
            filters.add(r.copyToRealmOrUpdate(new Filter(firstFilterId + 1, label, labelTr, halls)));
        }
    }


    /**
     * Halls without a name are skipped. The list stays empty when the fair has no halls.
     */
    private static void setupHalls(Realm r, Context context, com.calnevik.endpoint.indooraendpoint.model.Fair fair, List<Hall> list) {
        if(fair.getHalls() != null) {
            for (com.calnevik.endpoint.indooraendpoint.model.Hall item : fair.getHalls()) {
                if(item.getName() == null) continue;

                Hall hall = r.copyToRealmOrUpdate(new Hall(item.getHallId(), item.getName()));

                list.add(hall);
            }
            Collections.sort(list);
        }
    }

    // Ids are assigned from startingId + 1; sub categories start right after their parent's id
    private static RealmList<Filter> convertProductCategoriesToFilters(Realm r, List<com.calnevik.endpoint.indooraendpoint.model.ProductCategory> sdkCategories, long startingId) {
        // A null list gives an empty filter list. A non-null but empty sub list still makes its
        // category a parent with no children.
        RealmList<Filter> categoryFilters = new RealmList<>();

        if(sdkCategories == null) {
            return categoryFilters;
        }
        long firstFilterId = startingId;

        for(com.calnevik.endpoint.indooraendpoint.model.ProductCategory item : sdkCategories) {

            String nameEn = item.getNameEn();
            String nameTr = item.getNameTr();

            List<com.calnevik.endpoint.indooraendpoint.model.ProductCategory> itemList = item.getSubProductCategories();

            Filter categoryFilter;
            if(itemList != null) {
                // The children are converted and stored before their parent. Their recursive start
                // is one past the parent's id, so they take ids from parent + 1 onwards. Example:
                // from start 11, category A with subs B and C gives A 12, B 13 and C 14.
                RealmList<Filter> childFilters = convertProductCategoriesToFilters(r, itemList, firstFilterId + 1);
                categoryFilter = new Filter(++firstFilterId, nameEn, nameTr, childFilters);
                // The next sibling comes after the ids of these sub categories.
                firstFilterId = Math.max(firstFilterId, Filter.getNextPrimaryKey(r) - 1);
            } else {
                categoryFilter = new Filter(++firstFilterId, nameEn, nameTr);
            }
            Filter category = r.copyToRealmOrUpdate(categoryFilter);
            categoryFilters.add(category);
        }
        return categoryFilters;
    }



    //sort exhibitors and their respective products
    private static void setupExhibitors(Realm r, Context context,
                                        com.calnevik.endpoint.indooraendpoint.model.Fair fair, List<Exhibitor> list,
                                        Map<Long, ProductCategory> productCategoryMap) {
        try {
            // Any exception ends the loop and skips the final sort. Exhibitors already added stay
            // in the list.
            if(fair.getExhibitors() != null) {
                for (com.calnevik.endpoint.indooraendpoint.model.Exhibitor item : fair.getExhibitors()) {
                    int contactId;

                    RealmList<Contact> itemContacts = new RealmList<>();

                    String address = item.getAddress();
                    String email = item.getEmail();
                    String fax = item.getFaxNumber();
                    String web = item.getWebsite();
                    String phone = item.getPhoneNumber();

                    // The contacts are created in the order address, phone, fax, email, web. Each
                    // one uses the same text for both languages, and the web contact also carries
                    // the URL as its link.
                    if (address != null) {
                        contactId = Contact.getNextPrimaryKey(r);
                        Contact contact = r.copyToRealmOrUpdate(new Contact(contactId, address, address, ContactType.ADDRESS));
                        itemContacts.add(contact);
                    }
                    if (phone != null) {
                        contactId = Contact.getNextPrimaryKey(r);
                        Contact contact = r.copyToRealmOrUpdate(new Contact(contactId, phone, phone, ContactType.PHONE));
                        itemContacts.add(contact);
                    }
                    if (fax != null) {
                        contactId = Contact.getNextPrimaryKey(r);
                        Contact contact = r.copyToRealmOrUpdate(new Contact(contactId, fax, fax, ContactType.FAX));
                        itemContacts.add(contact);
                    }
                    if (email != null) {
                        contactId = Contact.getNextPrimaryKey(r);
                        Contact contact = r.copyToRealmOrUpdate(new Contact(contactId, email, email, ContactType.EMAIL));
                        itemContacts.add(contact);
                    }

                    if (web != null) {
                        contactId = Contact.getNextPrimaryKey(r);
                        Contact contact = r.copyToRealmOrUpdate(new Contact(contactId, web, web, ContactType.WEB, web));
                        itemContacts.add(contact);
                    }

                    // Country names stay empty strings when the fair has no countries, the
                    // exhibitor has no country id or none matches it.
                    String country = "", countryTr = "";
                    if(fair.getFairCountries() != null && item.getCountryId() != null) {
                        long id = item.getCountryId();
                        // The first fair country whose id matches gives both the English and the
                        // Turkish name.
                        for (FairCountry fairCountry : fair.getFairCountries()) {
                            if (fairCountry.getCountry().getCountryId() == id) {
                                country = fairCountry.getCountry().getNameEn();
                                countryTr = fairCountry.getCountry().getNameTr();
                                break;
                            }
                        }
                    }

                    RealmList<com.calnevik.tuyap.model.Product> itemProducts = new RealmList<>();
                    if(item.getProducts() != null) {
                        for (com.calnevik.endpoint.indooraendpoint.model.Product sdkProduct : item.getProducts()) {
                            String pName = sdkProduct.getNameEn();
                            String pNameTr = sdkProduct.getNameTr();
                            String pInfo = sdkProduct.getDescriptionEn();
                            String pInfoTr = sdkProduct.getDescriptionTr();

                            RealmList<Contact> productContacts = new RealmList<>();
                            //Product item contacts dealt here
                            String catalogue = sdkProduct.getCatalogueUrl();
                            String video = sdkProduct.getVideoUrl();

                            // Every product gets an ADDRESS contact holding the exhibitor's name,
                            // before any catalogue or video contact.
                            int pcId = Contact.getNextPrimaryKey(r);
                            Contact addressContact = r.copyToRealmOrUpdate(new Contact(pcId, item.getName(), item.getName(), ContactType.ADDRESS));
                            productContacts.add(addressContact);

                            ResourceLanguageUtil resLangUtil = new ResourceLanguageUtil(context);
                            // The catalogue and video labels are read from resources in English
                            // and in Turkish, and the product's URL is stored as the link.
                            if (catalogue != null) {
                                pcId = Contact.getNextPrimaryKey(r);
                                String label = resLangUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.browse_catalogue);
                                String labelTr = resLangUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.browse_catalogue);
                                Contact contact = r.copyToRealmOrUpdate(new Contact(pcId, label, labelTr, ContactType.CATALOGUE, catalogue));
                                productContacts.add(contact);
                            }
                            if (video != null) {
                                pcId = Contact.getNextPrimaryKey(r);
                                String label = resLangUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.watch_video);
                                String labelTr = resLangUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.watch_video);
                                Contact contact = r.copyToRealmOrUpdate(new Contact(pcId, label, labelTr, ContactType.VIDEO, video));
                                productContacts.add(contact);
                            }
                            // A missing product id from the platform becomes 0.
                            long tuyapProductId = sdkProduct.getTuyapProductId() != null ? sdkProduct.getTuyapProductId() : 0;

                            com.calnevik.tuyap.model.Product product = new com.calnevik.tuyap.model.Product(sdkProduct.getImageUrl(), pName, pNameTr, false,
                                    productContacts, pInfo, pInfoTr, sdkProduct.getProductId(), tuyapProductId, item.getExhibitorId());
                            itemProducts.add(r.copyToRealmOrUpdate(product));
                        }
                        Collections.sort(itemProducts);
                    }

                    RealmList<ProductCategory> itemProductCategories = new RealmList<>();
                    if(item.getExhibitorProductCategories() != null) {
                        for (ExhibitorProductCategory productCategoryItem : item.getExhibitorProductCategories()) {
                            Long pcId = productCategoryItem.getProductCategoryId();

                            // Category ids that are missing or not in the fair's flattened category
                            // map are logged and skipped, not created.
                            if(productCategoryMap.containsKey(pcId)) {
                                // The map holds unmanaged copies. Copying one again updates the
                                // row that setupProductCategories already stored under the same
                                // id, and adds no new row.
                                itemProductCategories.add(r.copyToRealmOrUpdate(productCategoryMap.get(pcId)));
                            } else {
                                System.out.println("ERROR ID: " + item.getExhibitorId() + " " + pcId);
                            }
                        }
                        Collections.sort(itemProductCategories);
                    }

                    RealmList<com.calnevik.tuyap.model.Stand> stands = new RealmList<>();
                    if(item.getStands() != null) {
                        for(com.calnevik.endpoint.indooraendpoint.model.Stand stand : item.getStands()) {
                            // Stands that convertStand cannot resolve come back null and are left
                            // out.
                            com.calnevik.tuyap.model.Stand s = convertStand(stand, fair);
                            if(s != null) {
                                s = r.copyToRealmOrUpdate(s);
                                stands.add(s);
                            }
                        }
                    }
                    // Fallback when no stand could be converted: build a single stand from the
                    // hall and stand strings. It uses the negated exhibitor id as its id, so that it
                    // meets no stand id of the fair, and room 0. The literal text "null" counts as
                    // absent, as does an empty or missing string.
                    if(stands.isEmpty()) {
                        // Example: exhibitor 57 falls back to stand id -57.
                        Long id = -item.getExhibitorId();
                        String hall = item.getHallStr();
                        String stand = item.getStandStr();

                        String name = item.getStandStr();
                        Long roomId = 0L;

                        if(hall != null && !hall.isEmpty() && !hall.equals("null")) {
                            if((stand != null && !stand.isEmpty() && !stand.equals("null")) ||
                                    (name != null && !name.isEmpty() && !name.equals("null"))) {
                                com.calnevik.tuyap.model.Stand s = new com.calnevik.tuyap.model.Stand(id, name, hall, stand, roomId);
                                s = r.copyToRealmOrUpdate(s);
                                stands.add(s);
                            }
                        }
                    }

                    // Each exhibitor is stored with new contact, product, category and stand lists
                    // built above; the two null arguments are passed as they stand.
                    Exhibitor exhibitor = new Exhibitor(item.getExhibitorId(), item.getTuyapExhibitorId(), item.getLogoUrl(), item.getName(),
                            item.getInfoEn(), item.getInfoTr(), stands, false,
                            itemContacts, null, null,
                            itemProducts, itemProductCategories,
                            country, countryTr,
                            item.getTagsEn(), item.getTags());
                    list.add(r.copyToRealmOrUpdate(exhibitor));
                }
                Collections.sort(list);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    //sort events
    private static void setupEvents(Realm r, com.calnevik.endpoint.indooraendpoint.model.Fair fair,
                                    List<Event> list) {
        // Events lacking a date, a start time or an end time are skipped. A missing event id from
        // the platform becomes 0.
        if(fair.getEvents() != null) {
            for (com.calnevik.endpoint.indooraendpoint.model.Event item : fair.getEvents()) {
                if (item.getEventDate() != null && item.getStartTime() != null && item.getEndTime() != null) {
                    java.sql.Date eventDate = new java.sql.Date(item.getEventDate().getValue());
                    // The stand may be null when it is missing or its hall cannot be found; the
                    // event is still stored.
                    com.calnevik.tuyap.model.Stand stand = convertStand(item.getStand(), fair);
                    Event event = new Event(item.getEventId(), item.getTuyapEventId() != null ? item.getTuyapEventId() : 0,
                            item.getTitleTr(), item.getTitleEn(),
                            eventDate, item.getStartTime(),
                            item.getEndTime(), item.getEventTypeTr(),
                            item.getEventTypeEn(), item.getInfoTr(),
                            item.getInfoEn(), item.getModeratorTr(),
                            item.getModeratorEn(), item.getOrganizerTr(),
                            item.getOrganizerEn(), item.getSpeakerTr(),
                            item.getSpeakerEn(), item.getLocationTr(),
                            item.getLocationEn(), stand,
                            false);
                    list.add(r.copyToRealmOrUpdate(event));
                }
            }
            Collections.sort(list);
        }
    }

    /**
     * Returns 0 when there is no stand or the stand has no room id.
     */
    private static long getRoomIdFromStand(com.calnevik.tuyap.model.Stand s) {
        if(s != null && s.getRoomId() != null) {
            return s.getRoomId();
        }
        return 0;
    }

    /**
     * Returns null when the stand, its id or its hall id is missing, when the hall is not among
     * the fair's halls or has no name, or when anything throws. The stand keeps the hall's name,
     * not its id. A missing name or number becomes an empty string and a missing room becomes 0.
     */
    private static com.calnevik.tuyap.model.Stand convertStand(com.calnevik.endpoint.indooraendpoint.model.Stand s,
                                      com.calnevik.endpoint.indooraendpoint.model.Fair fair) {
        if(s == null) {
            return null;
        }

        try {
            Long id = s.getStandId();
            Long hallId = s.getHallId();

            if (id != null && hallId != null) {
                String standName = s.getName() == null ? "" : s.getName();
                String standNumber = s.getStandNumber() == null ? "" : s.getStandNumber();
                Long roomId = s.getRoomId() == null ? 0 : s.getRoomId();

                com.calnevik.endpoint.indooraendpoint.model.Hall hall = findHallById(fair.getHalls(), hallId);
                if (hall != null && hall.getName() != null) {
                    return new com.calnevik.tuyap.model.Stand(id, standName, hall.getName(), standNumber, roomId);
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    return null;
    }

    /**
     * A linear scan that returns the first hall with a matching id, or null for a null or empty
     * list.
     */
    private static com.calnevik.endpoint.indooraendpoint.model.Hall findHallById(List<com.calnevik.endpoint.indooraendpoint.model.Hall> list, long id) {
        if(list == null || list.isEmpty()) {
            return null;
        }
        for(com.calnevik.endpoint.indooraendpoint.model.Hall hall : list) {
            if(hall.getHallId() == id) {
                return hall;
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first, putting each parent before its children, and a later duplicate
     * id replaces the earlier entry. Example: A(1) with subs B(2) and C(3), then D(4), gives the
     * keys 1, 2, 3, 4. A missing id from the platform becomes 0.
     */
    private static void setupProductCategoriesMap(List<com.calnevik.endpoint.indooraendpoint.model.ProductCategory> list, Map<Long, ProductCategory> map) {
        if(list != null) {
            for (com.calnevik.endpoint.indooraendpoint.model.ProductCategory pc : list) {
                long tuyapId = 0;
                if(pc.getTuyapProductCategoryId() != null) {
                    tuyapId = pc.getTuyapProductCategoryId();
                }
                ProductCategory category = new ProductCategory(pc.getProductCategoryId(), tuyapId, pc.getNameEn(), pc.getNameTr(), false);
                map.put(pc.getProductCategoryId(), category);

                if(pc.getSubProductCategories() != null) {
                    setupProductCategoriesMap(pc.getSubProductCategories(), map);
                }
            }
        }
    }

    /**
     * The actions are tested in order, and the first match decides. Null comes back when no action
     * matches, when a URL is empty, when a target id is not above 0, when a region action finds
     * the map not ready, or when anything throws. Example: GoToExhibitor with target 42 opens the
     * exhibitor detail for 42 with the fair and venue ids.
     */
    public static Intent createBannerClickIntent(Context ctx, Promotion promotion, Fair fair) {
        try {
            if (promotion.getPromotionAction().equals(Promotion.PromotionAction.GoToUrl.toString()) && !TextUtils.isEmpty(promotion.getGotoUrl())) {
                Intent intent = new Intent(ctx, WebviewActivity.class);
                intent.putExtra("url", promotion.getGotoUrl());
                // The web view gets an empty title.
                intent.putExtra(Constant.ACTIVITY_TITLE, "");
                return intent;
            } else if (promotion.getPromotionAction().equals(Promotion.PromotionAction.GoToExhibitor.toString()) && promotion.getTargetId() > 0) {

                Intent intent = new Intent(ctx, ExhibitorDetailActivity.class);
                intent.putExtra("exhibitorId", promotion.getTargetId());
                intent.putExtra("fairId", fair.getId());
                intent.putExtra("venueId", fair.getVenueId());
                return intent;
            } else if (promotion.getPromotionAction().equals(Promotion.PromotionAction.GoToEvent.toString()) && promotion.getTargetId() > 0) {
                Intent intent = new Intent(ctx, EventDetailActivity.class);
                intent.putExtra("eventId", promotion.getTargetId());
                return intent;
            } else if (promotion.getPromotionAction().equals(Promotion.PromotionAction.GoToRegion.toString()) && promotion.getTargetId() > 0) {
                if (fair.isMapReady()) {
                    Intent intent = new Intent(ctx, MapViewActivity.class);
                    intent.putExtra("venueId", fair.getVenueId());
                    intent.putExtra("regionId", promotion.getTargetId());
                    intent.putExtra("action", "centerOnRegion");
                    return intent;
                }
            } else if (promotion.getPromotionAction().equals(Promotion.PromotionAction.NavigateToRegion.toString()) && promotion.getTargetId() > 0) {
                if (fair.isMapReady()) {
                    Intent intent = new Intent(ctx, MapViewActivity.class);
                    intent.putExtra("venueId", fair.getVenueId());
                    intent.putExtra("regionId", promotion.getTargetId());
                    intent.putExtra("action", "navigateToRegion");
                    return intent;
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
