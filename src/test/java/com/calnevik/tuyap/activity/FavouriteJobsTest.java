/*
 * Tests of favourites across the exhibitor list, the hub, exhibitor detail and suggestions,
 * checking both the Realm flag on each model and the live server's list. The row helpers measure
 * and lay out a RecyclerView at a fixed 1080 by 5000 size so its child rows exist, then read the
 * names from exhibitor_name views, and tabList finds a pager page by the "type" string in its
 * fragment arguments. serverFavourites fetches the favourites endpoint over the network, and
 * serverHasExhibitor looks for a JSON fragment in the raw reply, so the tests need the server
 * reachable with the test user's data. favourite queries Realm by class and id column and reads
 * the flag of whichever model comes back.
 */
package com.calnevik.tuyap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.tuyap.BuildConfig;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.ProductCategory;
import com.calnevik.tuyap.utility.CommonUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The favourite jobs: the exhibitor star, favourites loaded at login or when a fair opens and their screen, suggestions. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteJobsTest {

    /**
     * The exhibitor name is matched exactly, including its Turkish letters.
     */
    private static final String CHILDREN_BOOKS = "Boğaziçi Çocuk Kitapları";

    private static Intent ofFair(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("fairId", TestSupport.FAIR_ID);
    }

    private static List<View> rows(RecyclerView list) {
        // A RecyclerView only creates child views when it is laid out; the 5000 pixel height
        // leaves room for more rows than one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    private static View row(RecyclerView list, String name) {
        // The first row whose name matches is returned; if none matches, an AssertionError fails
        // the test.
        for (View row : rows(list))
            if (name.equals(((TextView) row.findViewById(R.id.exhibitor_name)).getText().toString()))
                return row;
        throw new AssertionError("no row " + name);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list))
            names.add(((TextView) row.findViewById(R.id.exhibitor_name)).getText().toString());
        return names;
    }

    /** The list of the first tab (exhibitors) of a screen's pager. */
    private static RecyclerView firstTabList(FragmentActivity activity) {
        return tabList(activity, R.string.favorites_exhibitors);
    }

    /** The list of the pager's tab of the type (a favorites_ string). */
    private static RecyclerView tabList(FragmentActivity activity, int type) {
        // Idling first lets pending fragment transactions run, so the pager's pages are in the
        // fragment manager when it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (activity.getString(type).equals(fragment.getArguments().getString("type")))
                return fragment.getView().findViewById(R.id.recycler_view);
        throw new AssertionError("no tab " + activity.getString(type));
    }

    private static String serverFavourites() throws Exception {
        // The query uses the test email, FairId 3401 and UserId 100001; the token is the first six
        // characters of CommonUtility.getmd5 of the email.
        String url = BuildConfig.SERVER_URL + "ws/favorites?Eposta=" + TestSupport.EMAIL + "&FairId=3401&UserId=100001&Token="
                + CommonUtility.getmd5(TestSupport.EMAIL).substring(0, 6);
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean serverHasExhibitor(String id) {
        try {
            // The match is on the raw text, so key order and the lack of spaces in the reply
            // matter; any network or parse failure becomes an AssertionError.
            return serverFavourites().contains("\"FavoriTipi\":\"Exhibitor\",\"FavoriId\":\"" + id + "\"");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean favourite(Class<?> type, String field, long tuyapId) {
        // The raw Class cast lets one query serve all four models; field names the id column,
        // which is tuyapExhibitorId for exhibitors and tuyapId for the others.
        Object item = Realm.getDefaultInstance().where((Class) type).equalTo(field, tuyapId).findFirst();
        if (item instanceof Exhibitor) return ((Exhibitor) item).isFavourite();
        if (item instanceof Product) return ((Product) item).isFavourite();
        if (item instanceof ProductCategory) return ((ProductCategory) item).isFavourite();
        // Any other result is cast to Event; a null result (no row) also reaches this cast and
        // then fails on the call.
        return ((Event) item).isFavourite();
    }

    /** Logged out the star asks for a login; logged in it toggles the favourite here and on the server. */
    @Test
    public void exhibitorStarTogglesFavourite() {
        // The fair is opened first so its data is in Realm before the exhibitor list is built.
        TestSupport.openFair(TestSupport.FAIR_ID);
        ExhibitorListActivity list = Robolectric.buildActivity(ExhibitorListActivity.class, ofFair(ExhibitorListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.exhibitor_list_recycler_view);

        row(rows, CHILDREN_BOOKS).findViewById(R.id.exhibitor_star).performClick();
        MaterialDialog needLogin = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.favorites_not_logged_in), needLogin.getContentView().getText().toString());
        // A logged-out tap leaves the flag unchanged.
        assertFalse(favourite(Exhibitor.class, "tuyapExhibitorId", 9501));
        // The dialog's positive button leads to LoginActivity.
        needLogin.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login(list);
        // After login the same star toggles the flag on, and the server update is then polled.
        row(rows, CHILDREN_BOOKS).findViewById(R.id.exhibitor_star).performClick();
        assertTrue(favourite(Exhibitor.class, "tuyapExhibitorId", 9501));
        TestSupport.waitFor("favourite added on the server", () -> serverHasExhibitor("9501"));

        row(rows, CHILDREN_BOOKS).findViewById(R.id.exhibitor_star).performClick();
        assertFalse(favourite(Exhibitor.class, "tuyapExhibitorId", 9501));
        TestSupport.waitFor("favourite removed on the server", () -> !serverHasExhibitor("9501"));
        // Removing 9501 leaves 9500 on the server, so only the tapped exhibitor changes.
        assertTrue(serverHasExhibitor("9500"));
    }

    /** The login loads the fair's favourites from the server, past one without an item id; the hub's favourites screen lists them, and no longer one unstarred meanwhile. */
    @Test
    public void favouritesLoadedAtLoginAndListed() {
        FairMenuActivity hub = TestSupport.openFair(TestSupport.FAIR_ID).get();
        // 9500 is not a favourite before login, so the true values below must come from the
        // login's load.
        assertFalse(favourite(Exhibitor.class, "tuyapExhibitorId", 9500));
        TestSupport.login(hub);
        assertTrue(favourite(Exhibitor.class, "tuyapExhibitorId", 9500));
        assertTrue(favourite(Product.class, "tuyapId", 9804));
        assertTrue(favourite(ProductCategory.class, "tuyapId", 7202));
        assertTrue(favourite(Event.class, "tuyapId", 9902));
        assertFalse(favourite(Exhibitor.class, "tuyapExhibitorId", 9501));

        hub.favouritesClicked();
        // The exhibitors tab lists exactly one name.
        assertEquals(List.of("Anadolu Yayınları"), names(firstTabList(hub)));

        // Unstarred elsewhere while its tab's view is gone, the exhibitor is not listed when the tab comes back.
        ViewPager pager = hub.findViewById(R.id.fair_menu_view_pager);
        // The pager must be measured and laid out before setCurrentItem can move it. Going from
        // page 0 to page 2 is two pages away, beyond ViewPager's default offscreen limit of one,
        // so after the idle page 0's view is released.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the star in the detail screen of exhibitor 500 turns its favourite off while the
        // exhibitors tab has no view.
        Robolectric.buildActivity(ExhibitorDetailActivity.class, ofFair(ExhibitorDetailActivity.class).putExtra("exhibitorId", 500L))
                .setup().get().findViewById(R.id.exhibitor_detail_star).performClick();
        // Returning to page 0 builds that tab's view again, and the list is read afresh.
        pager.setCurrentItem(0);
        assertEquals(List.of(), names(firstTabList(hub)));
    }

    /** A user logged in before the fair is opened gets its favourites from the server when it opens. */
    @Test
    public void openingFairWhileLoggedInLoadsItsFavourites() {
        // The login happens on the fair list before the hub exists, so the fair's favourites can
        // only be loaded when it opens.
        TestSupport.login(TestSupport.startToFairList().get());
        FairMenuActivity hub = Robolectric.buildActivity(FairMenuActivity.class, ofFair(FairMenuActivity.class)).setup().get();
        // The row is checked for null first, because the exhibitor may not be in Realm until the
        // download ends, and favourite would fail on a missing row.
        TestSupport.waitFor("the fair's favourites", () -> Realm.getDefaultInstance().where(Exhibitor.class)
                .equalTo("tuyapExhibitorId", 9500L).findFirst() != null && favourite(Exhibitor.class, "tuyapExhibitorId", 9500));
        assertTrue(favourite(Event.class, "tuyapId", 9902));
        hub.favouritesClicked();
        assertEquals(List.of("Anadolu Yayınları"), names(firstTabList(hub)));
    }

    /** A second tap on a star while its unstarred row is being removed is dropped. */
    @Test
    public void doubleTapOnFavouriteStarRemovesTheRowOnce() {
        FairMenuActivity hub = TestSupport.openFair(TestSupport.FAIR_ID).get();
        TestSupport.login(hub);
        hub.favouritesClicked();
        // Each entry holds the page index, the tab's type string and the star view id in that
        // tab's rows.
        int[][] tabs = {{0, R.string.favorites_exhibitors, R.id.exhibitor_star},
                {1, R.string.favorites_product_categories, R.id.product_category_star}, {2, R.string.favorites_products, R.id.product_star},
                {3, R.string.favorites_events, R.id.event_star}};
        for (int[] tab : tabs) {
            ((ViewPager) hub.findViewById(R.id.fair_menu_view_pager)).setCurrentItem(tab[0]);
            RecyclerView list = tabList(hub, tab[1]);
            View star = rows(list).get(0).findViewById(tab[2]);
            // Two clicks with no idle in between: the second one lands while the first row's
            // removal is still pending.
            star.performClick();
            star.performClick();
            // The adapter's item count reflects the data after the removal, whatever views are
            // still attached.
            assertEquals(0, list.getAdapter().getItemCount());
        }
        // All four types end unstarred in Realm, one toggle each.
        assertFalse(favourite(Exhibitor.class, "tuyapExhibitorId", 9500));
        assertFalse(favourite(ProductCategory.class, "tuyapId", 7202));
        assertFalse(favourite(Product.class, "tuyapId", 9804));
        assertFalse(favourite(Event.class, "tuyapId", 9902));
    }

    @Test
    public void suggestionsListTheServersExhibitors() {
        FairMenuActivity hub = TestSupport.openFair(TestSupport.FAIR_ID).get();
        TestSupport.login(hub);
        SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class, ofFair(SuggestionsActivity.class)).setup().get();
        RecyclerView list = firstTabList(suggestions);
        // The adapter is set only after the server answers, so the test waits for it.
        TestSupport.waitFor("suggestions", () -> list.getAdapter() != null);
        // The names must come in this order.
        assertEquals(List.of("Spree Verlag GmbH", CHILDREN_BOOKS), names(list));
    }
}
