/*
 * Robolectric tests for the fair content screens, run on fair data that TestSupport.openFair
 * stores in Realm, or that screens opened by id download from the test server. A click only
 * records an intent: next() takes it from the application's shadow and passes it through a Parcel,
 * and open() builds the activity named in its component and idles the main looper. Lists are read
 * by laying out RecyclerViews at 1080 by 20000 and taking one TextView from each child row. Pager
 * pages are found through the fragment tag that FragmentPagerAdapter assigns. Some tests write
 * products into the default Realm or call FairUtil.createBannerClickIntent directly.
 */
package com.calnevik.tuyap.activity;

import static com.calnevik.tuyap.TestSupport.FAIR_ID;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.Promotion;
import com.calnevik.tuyap.util.FairUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Fair content: exhibitors, product categories, exhibitor and product detail, events, fair info, maps, banners. */
@RunWith(RobolectricTestRunner.class)
public class FairContentJobsTest {

    /** Exhibitors: the hub's entry lists them all; the search field and a country in the filter dialog narrow them. */
    @Test
    public void exhibitorListSearchesAndFilters() throws Exception {
        FairMenuActivity hub = TestSupport.openFair(FAIR_ID).get();
        hub.findViewById(R.id.fair_menu_exhibitors).performClick();
        ExhibitorListActivity screen = open(next());
        RecyclerView list = screen.findViewById(R.id.exhibitor_list_recycler_view);
        // The unfiltered list in the order the screen shows it, six exhibitors.
        assertEquals(Arrays.asList("Spree Verlag GmbH", "Anadolu Yayınları", "Boğaziçi Çocuk Kitapları",
                "Cartoleria Navigli S.r.l.", "Dijital Kütüphane Teknolojileri Ltd.", "Kalem Kırtasiye A.Ş."),
                texts(list, R.id.exhibitor_name));

        EditText search = screen.findViewById(R.id.exhibitor_search);
        // The query keeps its leading space; the expected order differs from the full list, so the
        // order of the search result is checked as well.
        search.setText(" k");
        assertEquals(Arrays.asList("Kalem Kırtasiye A.Ş.", "Boğaziçi Çocuk Kitapları", "Dijital Kütüphane Teknolojileri Ltd."),
                texts(list, R.id.exhibitor_name));
        // The search is cleared so that the country filter acts on the full list.
        search.setText("");

        AlertDialog dialog = filterDialog(screen);
        ListView items = dialog.getListView();
        // Stays -1 when no item's trimmed label equals the country.
        int germany = -1;
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItemAtPosition(i).toString().trim().equals("Germany"))
                germany = i;
        // Clicking the item marks the country; the positive button then applies the filter.
        items.performItemClick(items.getAdapter().getView(germany, null, items), germany, germany);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Collections.singletonList("Spree Verlag GmbH"), texts(list, R.id.exhibitor_name));

        // A fresh dialog's neutral button clears the filter, and all six exhibitors return.
        filterDialog(screen).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(6, texts(list, R.id.exhibitor_name).size());
    }

    /** A product category row (favourites pager) opens the exhibitor list filtered to it; a parent category takes its sub categories. */
    @Test
    public void productCategoryOpensItsExhibitors() throws Exception {
        FairMenuActivity hub = TestSupport.openFair(FAIR_ID).get();
        // Logs in before the favourites entry; the pager's page at position 1 holds the product
        // categories.
        TestSupport.login(hub);
        hub.findViewById(R.id.fair_menu_favourites).performClick();
        RecyclerView categories = page(hub, 1).getView().findViewById(R.id.recycler_view);
        row(categories, R.id.product_category_name, "Children's Books").performClick();
        Intent intent = next();
        assertEquals(FAIR_ID, intent.getLongExtra("fairId", 0));
        // The category row passes its own name as filterName, along with the fair id.
        assertEquals("Children's Books", intent.getStringExtra("filterName"));

        ExhibitorListActivity screen = open(intent);
        assertEquals("Children's Books", text(screen, R.id.bar_title));
        assertEquals(Collections.singletonList("Boğaziçi Çocuk Kitapları"),
                texts(screen.findViewById(R.id.exhibitor_list_recycler_view), R.id.exhibitor_name));

        // A parent category name gives the exhibitors of its sub categories as well, three here
        // instead of one.
        screen = open(new Intent(intent).putExtra("filterName", "Books"));
        assertEquals(Arrays.asList("Spree Verlag GmbH", "Anadolu Yayınları", "Boğaziçi Çocuk Kitapları"),
                texts(screen.findViewById(R.id.exhibitor_list_recycler_view), R.id.exhibitor_name));
    }

    /** Exhibitor detail: a list row opens it with name, stand, country, contacts (web and e-mail open) and products. */
    @Test
    public void exhibitorDetailShowsContactsAndProducts() throws Exception {
        TestSupport.openFair(FAIR_ID);
        ExhibitorListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ExhibitorListActivity.class)
                .putExtra("fairId", FAIR_ID));
        row(list.findViewById(R.id.exhibitor_list_recycler_view), R.id.exhibitor_name, "Anadolu Yayınları").performClick();
        Intent intent = next();
        assertEquals(500, intent.getLongExtra("exhibitorId", 0));
        assertEquals(FAIR_ID, intent.getLongExtra("fairId", 0));
        // The row's intent carries the exhibitor, fair and venue ids that the detail screen needs.
        assertEquals(11, intent.getLongExtra("venueId", 0));

        ExhibitorDetailActivity detail = open(intent);
        assertEquals("Anadolu Yayınları", text(detail, R.id.exhibitor_detail_name));
        assertEquals("Hall 1, Stand A12", text(detail, R.id.exhibitor_detail_stand));
        assertEquals("Turkey", text(detail, R.id.exhibitor_detail_country));
        RecyclerView contacts = detail.findViewById(R.id.exhibitor_detail_contacts);
        // Contacts appear in this order: address, two phone numbers, e-mail, website.
        assertEquals(Arrays.asList("Cağaloğlu Yokuşu No:12, Fatih, İstanbul", "+902125551010", "+902125551011",
                "info@anadoluyayinlari.example", "www.anadoluyayinlari.example"), texts(contacts, R.id.contact_title));
        assertEquals(Arrays.asList("Historical Atlas of Anatolia", "The Lost City"),
                texts(detail.findViewById(R.id.exhibitor_detail_products), R.id.product_name));

        row(contacts, R.id.contact_title, "www.anadoluyayinlari.example").performClick();
        Intent web = next();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.anadoluyayinlari.example", web.getDataString());
        row(contacts, R.id.contact_title, "info@anadoluyayinlari.example").performClick();
        // The e-mail contact starts a chooser; the ACTION_SENDTO mailto intent is its
        // EXTRA_INTENT.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@anadoluyayinlari.example", mail.getDataString());
    }

    /** Product detail: a product row opens it with name, description, catalogue and video links; a long description folds. */
    @Test
    public void productDetailShowsDescriptionAndLinks() throws Exception {
        TestSupport.openFair(FAIR_ID);
        ExhibitorDetailActivity exhibitor = open(new Intent(RuntimeEnvironment.getApplication(), ExhibitorDetailActivity.class)
                .putExtra("exhibitorId", 500L).putExtra("fairId", FAIR_ID).putExtra("venueId", 11L));
        row(exhibitor.findViewById(R.id.exhibitor_detail_products), R.id.product_name, "The Lost City").performClick();
        Intent intent = next();
        assertEquals(800, intent.getLongExtra("productId", 0));

        ProductDetailActivity product = open(intent);
        assertEquals("The Lost City", text(product, R.id.product_detail_location_text));
        assertEquals("A novel set in old Istanbul.", text(product, R.id.product_detail_description));
        RecyclerView links = product.findViewById(R.id.product_detail_links_recyclerview);
        assertEquals(Arrays.asList("Anadolu Yayınları", "Browse catalogue", "Watch video"), texts(links, R.id.contact_title));
        row(links, R.id.contact_title, "Browse catalogue").performClick();
        assertEquals("https://www.anadoluyayinlari.example/katalog.pdf", next().getDataString());
        row(links, R.id.contact_title, "Watch video").performClick();
        assertEquals("https://video.example/anadolu/kayip-sehir", next().getDataString());

        // Twelve copies of a 29-character sentence joined by single spaces: 12 × 29 + 11 = 359
        // characters, long enough to fold.
        String longText = String.join(" ", Collections.nCopies(12, "A long story of old Istanbul."));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Writes a product with id 899 inside a transaction so that the screen can be reopened on
        // it; the instance is closed afterwards.
        realm.copyToRealmOrUpdate(new Product(null, "Long Book", "Uzun Kitap", false, new RealmList<>(), longText, longText, 899, 9899, 500));
        realm.commitTransaction();
        realm.close();
        product = open(new Intent(intent).putExtra("productId", 899L));
        TextView description = product.findViewById(R.id.product_detail_description);
        // Folded, the text shows its first 92 characters followed by "... read more".
        assertEquals(longText.substring(0, 92) + "... read more", description.getText().toString());
        // Each click toggles: unfolded shows the whole text with " show less" appended, and a
        // second click folds it again.
        description.performClick();
        assertEquals(longText + " show less", description.getText().toString());
        description.performClick();
        assertTrue(description.getText().toString().endsWith("... read more"));
    }

    /** Events: one tab per fair day with that day's events; a row opens its details (also by stored id). */
    @Test
    public void eventsByDayOpenEventDetail() throws Exception {
        FairMenuActivity hub = TestSupport.openFair(FAIR_ID).get();
        hub.findViewById(R.id.fair_menu_events).performClick();
        TabLayout tabs = hub.findViewById(R.id.fair_menu_tab_layout);
        // Nine tabs, one per fair day; the labels are formatted the same way as day() produces
        // them.
        assertEquals(9, tabs.getTabCount());
        assertEquals(day("MMM d", "2027-11-06T07:00:00Z"), tabs.getTabAt(0).getText().toString());
        assertEquals(day("MMM d", "2027-11-07T07:00:00Z"), tabs.getTabAt(1).getText().toString());
        RecyclerView events = page(hub, 1).getView().findViewById(R.id.events_recycler_view);
        assertEquals(Arrays.asList("Talk: The Future of the Novel", "Book Signing: The Lost City"), texts(events, R.id.event_name));
        assertEquals(Arrays.asList("Children's Story Workshop", "Panel: Digital Publishing"),
                texts(page(hub, 2).getView().findViewById(R.id.events_recycler_view), R.id.event_name));
        // The first day has no events, so its page shows the empty view.
        assertEquals(View.VISIBLE, page(hub, 0).getView().findViewById(R.id.empty_view).getVisibility());
        EditText search = hub.findViewById(R.id.fair_menu_event_search);
        RecyclerView results = hub.findViewById(R.id.fair_menu_event_results);
        // Typing a search shows one results list across all days and hides the tabs; clearing the
        // search hides the results again.
        search.setText("work");
        assertEquals(Arrays.asList("Children's Story Workshop"), texts(results, R.id.event_name));
        assertEquals(View.GONE, tabs.getVisibility());
        search.setText("");
        assertEquals(View.GONE, results.getVisibility());

        row(events, R.id.event_name, "Talk: The Future of the Novel").performClick();
        EventDetailActivity detail = open(next());
        // The detail rows, in order: name, date, time range, type, place, stand, two speakers,
        // exhibitor and description.
        assertEquals(Arrays.asList("Talk: The Future of the Novel", day("dd.MM.yyyy", "2027-11-07T07:00:00Z"), "11:00 - 12:00", "Talk",
                "Hall 1 stage", "Hall 1, Stand S1", "Deniz Aksoy", "Selin Kara", "Anadolu Yayınları", "Writers on the novel in the digital age."),
                texts(detail.findViewById(R.id.event_detail_recycler_view), R.id.desc_event_detail));

        // Opened only by event id, as a push would open it, with no fair extra.
        detail = open(new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("eventId", 904L));
        assertEquals("Calligraphy Demonstration",
                texts(detail.findViewById(R.id.event_detail_recycler_view), R.id.desc_event_detail).get(0));
    }

    /** A product opened by id (push) before its fair is stored downloads the fair first; an unknown product, or a fair the server lacks, closes the screen. */
    @Test
    public void productDetailByIdDownloadsItsFair() throws Exception {
        // No fair is opened beforehand, so the product is not in Realm and must be downloaded.
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("fairId", FAIR_ID);
        ProductDetailActivity product = open(new Intent(intent).putExtra("productId", 800L));
        TestSupport.waitFor("the downloaded product", () -> "The Lost City".equals(text(product, R.id.product_detail_location_text)));

        // An unknown product in a known fair closes during setup, with no wait needed.
        assertTrue(open(new Intent(intent).putExtra("productId", 999L)).isFinishing());
        // For fair 998 the download must fail first, so the closing is polled.
        ProductDetailActivity noFair = open(new Intent(intent).putExtra("fairId", 998L).putExtra("productId", 999L));
        TestSupport.waitFor("the screen closed for a fair the server lacks", noFair::isFinishing);
    }

    /** An event opened by id (push) from a fair not yet downloaded downloads it first; an unknown event closes the screen. */
    @Test
    public void eventDetailByIdDownloadsItsFair() throws Exception {
        TestSupport.startFromSplash();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("fairId", FAIR_ID);
        EventDetailActivity detail = open(new Intent(intent).putExtra("eventId", 903L));
        RecyclerView fields = detail.findViewById(R.id.event_detail_recycler_view);
        // The adapter is set only once the downloaded event is available.
        TestSupport.waitFor("the downloaded event", () -> fields.getAdapter() != null);
        assertEquals("Panel: Digital Publishing", texts(fields, R.id.desc_event_detail).get(0));

        assertTrue(open(new Intent(intent).putExtra("eventId", 999L)).isFinishing());
    }

    /** Fair info: five tabs; the info tab lists the fair's contacts, its website opens, and the map marks the fair's city. */
    @Test
    public void fairInfoShowsContactsAndCityMarker() throws Exception {
        FairMenuActivity hub = TestSupport.openFair(FAIR_ID).get();
        hub.findViewById(R.id.fair_menu_info).performClick();
        TabLayout tabs = hub.findViewById(R.id.fair_menu_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(tabs.getTabAt(i).getText().toString());
        // The five tab titles, in order.
        assertEquals(Arrays.asList("Info", "Visiting hours", "How to get there", "Visitor profile", "Exhibitor profile"), titles);

        Fragment info = page(hub, 0);
        RecyclerView contacts = info.getView().findViewById(R.id.how_to_get_contacts_recyclerview);
        assertEquals(Arrays.asList("Fair and Congress Centre, Büyükçekmece, Istanbul", "www.istanbulkitapfuari.example",
                "Information desk: +90 212 555 00 00"), texts(contacts, R.id.contact_title));
        row(contacts, R.id.contact_title, "www.istanbulkitapfuari.example").performClick();
        Intent web = next();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.istanbulkitapfuari.example", web.getDataString());

        // A one-element array lets the lambda store the map that getMapAsync hands back.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) info.getChildFragmentManager().findFragmentById(R.id.gmap_fragment)).getMapAsync(m -> map[0] = m);
        // The map arrives in a callback, so it is polled for.
        TestSupport.waitFor("the map", () -> map[0] != null);
        assertEquals(1, map[0].getMarkers().size());
        // A single marker, at the exact coordinates of the fair's city.
        assertEquals(new LatLng(41.0243612, 28.6239721), map[0].getMarkers().get(0).getPosition());
    }

    /** Static map: the hub's map entry of a fair without an indoor map shows the fair's map image. */
    @Test
    public void staticMapShowsTheFairMap() throws Exception {
        // Fair 102 has no indoor map, so the hub's map entry starts the static map screen.
        FairMenuActivity hub = TestSupport.openFair(102).get();
        hub.findViewById(R.id.fair_menu_map).performClick();
        Intent intent = next();
        assertEquals(102, intent.getLongExtra("fairId", 0));
        StaticMapActivity map = open(intent);
        assertEquals("Fair map", text(map, R.id.bar_title));
        ImageView image = map.findViewById(R.id.mapImage);
        TestSupport.waitFor("the map image", () -> {
            // Each poll advances the main looper's clock by 100 ms so that delayed image-loading
            // work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Drawable drawable = image.getDrawable();
            // A width of 64 pixels identifies the expected fair map bitmap once it has loaded.
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 64;
        });
    }

    /** Banner promotions: the hub's banner opens its exhibitor; each action gives its screen, or nothing without a target. */
    @Test
    public void bannerPromotionTargets() throws Exception {
        FairMenuActivity hub = TestSupport.openFair(FAIR_ID).get();
        hub.findViewById(R.id.fair_menu_banner).performClick();
        Intent exhibitor = next();
        assertEquals(500, exhibitor.getLongExtra("exhibitorId", 0));
        assertEquals(11, exhibitor.getLongExtra("venueId", 0));
        assertEquals("Anadolu Yayınları", text(open(exhibitor), R.id.exhibitor_detail_name));

        Realm realm = Realm.getDefaultInstance();
        Fair fair = realm.where(Fair.class).equalTo("id", FAIR_ID).findFirst();
        // The intents are built directly from a stored Fair and hand-made promotions, with no
        // clicks.
        Intent url = FairUtil.createBannerClickIntent(hub, promotion("GoToUrl", 0, "https://promo.example/en"), fair);
        assertEquals(WebviewActivity.class.getName(), url.getComponent().getClassName());
        assertEquals("https://promo.example/en", url.getStringExtra("url"));
        Intent event = FairUtil.createBannerClickIntent(hub, promotion("GoToEvent", 902, null), fair);
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(902, event.getLongExtra("eventId", 0));
        for (String action : new String[] {"GoToRegion", "NavigateToRegion"}) {
            Intent region = FairUtil.createBannerClickIntent(hub, promotion(action, 4001, null), fair);
            assertEquals(MapViewActivity.class.getName(), region.getComponent().getClassName());
            assertEquals(11, region.getLongExtra("venueId", 0));
            assertEquals(4001, region.getLongExtra("regionId", 0));
            // GoToRegion maps to the centerOnRegion action and NavigateToRegion to
            // navigateToRegion; both carry the fair's venue and the region id.
            assertEquals(action.equals("GoToRegion") ? "centerOnRegion" : "navigateToRegion", region.getStringExtra("action"));
        }
        // No intent (null) comes back for an empty URL, for an exhibitor target of 0, or for a
        // region on a fair without a map.
        assertNull(FairUtil.createBannerClickIntent(hub, promotion("GoToUrl", 0, ""), fair));
        assertNull(FairUtil.createBannerClickIntent(hub, promotion("GoToExhibitor", 0, null), fair));
        Fair withoutMap = realm.where(Fair.class).equalTo("id", 102L).findFirst();
        assertNull(FairUtil.createBannerClickIntent(hub, promotion("GoToRegion", 4001, null), withoutMap));
        realm.close();
    }

    private static Promotion promotion(String action, long targetId, String url) {
        // Every promotion is a main-menu banner; the action string selects the target.
        Promotion promotion = new Promotion(Promotion.PromotionType.MainMenuBanner.toString(), action);
        promotion.setTargetId(targetId);
        // Both language URLs get the same value so that the result does not depend on the device
        // language.
        promotion.setGotoUrlEn(url);
        promotion.setGotoUrlTr(url);
        return promotion;
    }

    private static String day(String format, String instant) {
        // Formats in the JVM's default locale and time zone, so the expected labels follow the
        // test environment's settings, just as the screen's own formatting does.
        return new SimpleDateFormat(format).format(Date.from(Instant.parse(instant)));
    }

    /** The screen started last (the others are dropped), passed through a Parcel as between processes. */
    private static Intent next() {
        // Read from the application's shadow, so a start from any activity or adapter is seen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The remaining recorded starts are dropped so that a later call never gets a stale
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The Parcel round trip checks that every extra can be written and read back as Parcelable
        // data.
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without the test's class loader, Parcelable extras of app classes could not be
        // unmarshalled from the copy.
        copy.setExtrasClassLoader(FairContentJobsTest.class.getClassLoader());
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by the name in the intent's component; the unchecked cast
        // trusts the caller's expected type.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during create and resume, such as adapter loads, before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AlertDialog filterDialog(Activity screen) {
        screen.findViewById(R.id.exhibitor_filter_button).performClick();
        // Takes the dialog that the filter button just showed; it must be an androidx AlertDialog
        // for the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The pager's page at position, shown. */
    private static Fragment page(FairMenuActivity hub, int position) {
        ViewPager pager = hub.findViewById(R.id.fair_menu_view_pager);
        // Selecting the page, then idling, makes the pager create its fragment.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>";
        // findFragmentByTag returns null when no such page exists.
        return hub.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Every row of the list, laid out on a tall screen. */
    private static List<View> rows(RecyclerView list) {
        // Idles first so that pending adapter changes are applied before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // The 20000-pixel height makes every row a child view; rows beyond that height would not
        // be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        // Reads laid-out child views rather than adapter positions, in their on-screen order.
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list))
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    private static View row(RecyclerView list, int id, String text) {
        // Returns the first row whose given view's text matches exactly.
        for (View row : rows(list))
            if (((TextView) row.findViewById(id)).getText().toString().equals(text))
                return row;
        // The failure lists the texts that were shown, so a mismatch is easy to read.
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }
}
