/*
 * Fetches a fair through the fair SDK from the local test server, stores it with
 * FairUtil.setupFairDetail into Realm, and checks the stored model field by field. Both the fetch
 * and the store report back through callbacks, so each call sets a flag and the test waits on it
 * with TestSupport.waitFor before reading results. The map and collect helpers turn lists and the
 * filter tree into short ordered strings or lists, so one assertion can check names, order and
 * count together. Each test starts the server before fetching.
 */
package com.calnevik.fairsdk;

import static org.junit.Assert.*;

import android.content.Context;

import com.calnevik.fairsdk.asynctask.GetFair;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.model.Contact;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Filter;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.Promotion;
import com.calnevik.tuyap.model.Stand;
import com.calnevik.tuyap.util.FairUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

import io.realm.Realm;

/** A fair's details fetched through the fair SDK and stored by FairUtil. */
@RunWith(RobolectricTestRunner.class)
public class FairSdkJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Fair 101 in full: exhibitors, events, categories, halls, filters, promotions and contacts. */
    @Test
    public void fairDetailsAreStored() {
        // The server has to be running before getFair, which waits until the SDK's listener
        // answers.
        TestSupport.server();
        com.calnevik.endpoint.indooraendpoint.model.Fair fetched = getFair(101);
        Realm realm = Realm.getDefaultInstance();
        boolean[] stored = new boolean[1];
        // Storing ends in the callback, so Realm is queried only after the flag is set; an earlier
        // query could find no fair 101 and findFirst would give null.
        FairUtil.setupFairDetail(realm, app, null, fetched, () -> stored[0] = true);
        TestSupport.waitFor("the stored fair", () -> stored[0]);
        Fair fair = realm.where(Fair.class).equalTo("id", 101L).findFirst();

        assertEquals("Istanbul Book Fair 2027", fair.getName());
        assertFalse(fair.isNeedUpdate());
        assertTrue(fair.isMapReady());
        assertEquals(2, fair.getThemeId());
        // Exact list equality checks the stored exhibitor order as well as the names.
        assertEquals(Arrays.asList("Spree Verlag GmbH", "Anadolu Yayınları", "Boğaziçi Çocuk Kitapları",
                "Cartoleria Navigli S.r.l.", "Dijital Kütüphane Teknolojileri Ltd.", "Kalem Kırtasiye A.Ş."),
                map(fair.getExhibitors(), Exhibitor::getName));
        assertEquals("ExhibitorListPromotion1", fair.getExhibitors().get(0).getPromotionType());

        Exhibitor anadolu = fair.getExhibitors().get(1);
        // The contact types are checked in order, so index 4 in the next line is the WEB contact
        // and its link.
        assertEquals("[ADDRESS, PHONE, FAX, EMAIL, WEB]", map(anadolu.getContacts(), Contact::getType).toString());
        assertEquals("www.anadoluyayinlari.example", anadolu.getContacts().get(4).getLink());
        assertEquals("[History, Novels]", map(anadolu.getProductCategories(), c -> c.getName()).toString());
        // The stand helper joins hall name, stand number and room id: "1 A12 4001" is hall 1,
        // stand A12, room 4001.
        assertEquals("[1 A12 4001]", map(anadolu.getStands(), FairSdkJobsTest::stand).toString());
        assertEquals("[Historical Atlas of Anatolia, The Lost City]", map(anadolu.getProducts(), Product::getName).toString());
        Product novel = anadolu.getProducts().get(1);
        // String concatenation turns a missing link into "null", so the first contact is shown to
        // have info but no link.
        assertEquals("[Anadolu Yayınları null, Browse catalogue https://www.anadoluyayinlari.example/katalog.pdf, "
                + "Watch video https://video.example/anadolu/kayip-sehir]",
                map(novel.getContacts(), c -> c.getInfo() + " " + c.getLink()).toString());
        // The last exhibitor's stand has room id 0.
        assertEquals("[3 E02 0]", map(fair.getExhibitors().get(5).getStands(), FairSdkJobsTest::stand).toString());

        assertEquals("[900, 901, 902, 903, 904]", map(fair.getEvents(), Event::getId).toString());
        assertEquals("1 S1 4101", stand(fair.getEvents().get(0).getStand()));
        assertEquals(9, fair.getProductCategories().size());
        assertEquals("[1, 2, 3]", map(fair.getHalls(), h -> h.getName()).toString());

        // Filter names come from string resources, so they are compared with app.getString and the
        // assertion holds in any locale.
        assertEquals(Arrays.asList(app.getString(R.string.product_categories), app.getString(R.string.countries),
                app.getString(R.string.halls)), map(fair.getFilters(), Filter::getName));
        Filter categories = fair.getFilters().get(0);
        assertEquals("[Books, Digital Publishing, Stationery]", map(categories.getSubCategories(), Filter::getName).toString());
        assertEquals("[Novels, Children's Books, History]",
                map(categories.getSubCategories().get(0).getSubCategories(), Filter::getName).toString());
        assertEquals("[Germany, Italy, Turkey]", map(fair.getFilters().get(1).getSubCategories(), Filter::getName).toString());
        assertEquals("[1, 2, 3]", map(fair.getFilters().get(2).getSubCategories(), Filter::getName).toString());
        // Gathers the top-level filters and every nested level into one list, so the set size
        // below equals the list size only when no two filters share an id; two filters with id 5
        // would make the set one smaller.
        List<Filter> all = new ArrayList<>();
        collect(fair.getFilters(), all);
        Set<Long> ids = new HashSet<>(map(all, Filter::getId));
        assertEquals("filter ids are primary keys", all.size(), ids.size());

        Promotion banner = fair.getPromotions().get(0);
        assertEquals("1 MainMenuBanner GoToExhibitor 500", banner.getId() + " " + banner.getPromotionType() + " "
                + banner.getPromotionAction() + " " + banner.getTargetId());
        // Only the end of the banner URL is checked, since its start depends on the server
        // address.
        assertTrue(banner.getBannerUrl().endsWith("img/promotion-1-en.png"));
        Promotion listing = fair.getPromotions().get(1);
        assertEquals("ExhibitorListPromotion1 502 Gold Sponsor",
                listing.getPromotionType() + " " + listing.getTargetId() + " " + listing.getSubtitle());

        assertEquals("[ADDRESS, WEB, INFO]", map(fair.getContacts(), Contact::getType).toString());
        assertEquals("www.istanbulkitapfuari.example", fair.getContacts().get(1).getLink());
        assertEquals("Information desk: +90 212 555 00 00", fair.getContacts().get(2).getInfo());
    }

    /** An unknown fair id answers the listener with null. */
    @Test
    public void unknownFairGivesNull() {
        TestSupport.server();
        assertNull(getFair(999));
    }

    /**
     * The boolean flag tells a null answer apart from no answer yet; without it, the unknown-fair
     * test could not wait for a null fair. The AtomicReference carries the fair out of the
     * listener.
     */
    private com.calnevik.endpoint.indooraendpoint.model.Fair getFair(long fairId) {
        AtomicReference<com.calnevik.endpoint.indooraendpoint.model.Fair> result = new AtomicReference<>();
        boolean[] answered = new boolean[1];
        CalnevikFairFactory.getCalnevikFair().getFair(fair -> {
            result.set(fair);
            answered[0] = true;
        }, fairId);
        TestSupport.waitFor("the fair", () -> answered[0]);
        return result.get();
    }

    /**
     * Formats a stand as "hall number room", for example "3 E02 0".
     */
    private static String stand(Stand stand) {
        return stand.getHallName() + " " + stand.getStandNumber() + " " + stand.getRoomId();
    }

    /**
     * Depth-first, each parent before its children; a null sub-category list ends that branch.
     */
    private static void collect(List<Filter> filters, List<Filter> into) {
        for (Filter filter : filters) {
            into.add(filter);
            if (filter.getSubCategories() != null)
                collect(filter.getSubCategories(), into);
        }
    }

    /**
     * Keeps the list's order, so results compare directly with ordered expectations.
     */
    private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }
}
