/*
 * Tests of the fair hub, FairMenuActivity: opening it from a fair list row, the details download
 * it starts, the entries that open other screens, and the entries that switch the hub to a tabbed
 * pager. click performs an entry and idles the main looper, and opened builds on it by taking the
 * next started Intent and checking its target class. Fair state is read straight from the default
 * Realm, and the download counts as finished once the fair's needUpdate flag is false. The
 * expected counts and ids come from the test data for fairs 101 and 102.
 */
package com.calnevik.tuyap.activity;

import static com.calnevik.tuyap.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Open a fair: the fair list row, the hub's download and its entries. */
@RunWith(RobolectricTestRunner.class)
public class FairMenuJobsTest {

    @Test
    public void fairRowOpensHubWhichSelectsDownloadsAndShowsTheFair() {
        FairListActivity list = TestSupport.startToFairList().get();
        // rowList waits until tab 0 has rows, and its first row is the Istanbul fair from the list
        // tests.
        FairListJobsTest.rowList(list, 0).getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FairMenuActivity.class.getName(), open.getComponent().getClassName());
        // getExtras().get returns the boxed value, so it must be a Long 101; an Integer extra
        // would not be equal.
        assertEquals(101L, open.getExtras().get("fairId"));

        FairMenuActivity hub = Robolectric.buildActivity(FairMenuActivity.class, open).setup().get();
        // needUpdate turning false is the only sign of the finished download that the test waits
        // for.
        waitFor("the fair's details", () -> !fair(101).isNeedUpdate());
        // Main-thread work queued by the download runs here, before the latest dialog is checked
        // to be hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Both the local fair id 101 and the other id 3401 are stored in preferences.
        assertEquals(101, SharedPreferenceUtility.getFairId(hub));
        assertEquals(3401, SharedPreferenceUtility.getFairTuyapId(hub));
        assertEquals(R.style.TuyapTheme2, ThemeManager.getNoActionBarTheme());
        assertEquals("Istanbul Book Fair 2027", ((TextView) hub.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.fair_menu_entries).getVisibility());
        assertEquals(6, fair(101).getExhibitors().size());
        assertEquals(5, fair(101).getEvents().size());
    }

    @Test
    public void hubEntriesOpenTheirScreens() {
        FairMenuActivity hub = TestSupport.openFair(101).get();
        // Each opened call removes one started Intent, so every entry is checked against the
        // screen it just started.
        assertEquals(101, opened(hub, R.id.fair_menu_exhibitors, ExhibitorListActivity.class).getLongExtra("fairId", 0));
        assertEquals(101, opened(hub, R.id.fair_menu_suggestions, SuggestionsActivity.class).getLongExtra("fairId", 0));
        // The map entry passes the venue id, 11, not the fair id.
        assertEquals(11, opened(hub, R.id.fair_menu_map, MapViewActivity.class).getLongExtra("venueId", 0));
        Intent banner = opened(hub, R.id.fair_menu_banner, ExhibitorDetailActivity.class);
        assertEquals(500, banner.getLongExtra("exhibitorId", 0));
        assertEquals(11, banner.getLongExtra("venueId", 0));

        // While logged out the business cards entry shows the login dialog instead of starting a
        // screen.
        click(hub, R.id.fair_menu_business_cards);
        Dialog needLogin = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.favorites_not_logged_in), ((MaterialDialog) needLogin).getContentView().getText().toString());
        // Null confirms the dialog took the place of the navigation.
        assertNull(shadowOf(hub).getNextStartedActivity());
        TestSupport.login(hub);
        assertEquals(101, opened(hub, R.id.fair_menu_business_cards, BusinessCardActivity.class).getLongExtra("fairId", 0));

        // For fair 102 the map entry opens StaticMapActivity with the fair id, while for fair 101
        // it opened MapViewActivity with a venue id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FairMenuActivity.class).putExtra("fairId", 102L);
        FairMenuActivity noMap = Robolectric.buildActivity(FairMenuActivity.class, intent).setup().get();
        waitFor("the details of fair 102", () -> !fair(102).isNeedUpdate());
        assertEquals(102, opened(noMap, R.id.fair_menu_map, StaticMapActivity.class).getLongExtra("fairId", 0));
    }

    @Test
    public void hubEntriesShowTheirPagers() {
        FairMenuActivity hub = TestSupport.openFair(101).get();
        // A null first tab skips the check of the first tab's title.
        assertPager(hub, R.id.fair_menu_events, R.string.fair_menu_events, 9, null);
        assertPager(hub, R.id.fair_menu_info, R.string.fair_menu_info, 5, hub.getString(R.string.fairinfo_info_tab_title));
        assertPager(hub, R.id.fair_menu_favourites, R.string.fair_menu_favourites, 4, hub.getString(R.string.favorites_exhibitors));
    }

    private static void assertPager(FairMenuActivity hub, int entry, int title, int tabs, String firstTab) {
        click(hub, entry);
        TabLayout tabLayout = hub.findViewById(R.id.fair_menu_tab_layout);
        assertEquals(View.VISIBLE, tabLayout.getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.fair_menu_entries).getVisibility());
        assertEquals(hub.getString(title), ((TextView) hub.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(tabs, tabLayout.getTabCount());
        if (firstTab != null)
            assertEquals(firstTab, String.valueOf(tabLayout.getTabAt(0).getText()));
        // Back from a pager brings back the entry grid instead of finishing the hub.
        hub.onBackPressed();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.fair_menu_entries).getVisibility());
    }

    private static Intent opened(FairMenuActivity hub, int entry, Class<?> screen) {
        click(hub, entry);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The entries drop a click until the main looper has run once after the previous one. */
    private static void click(FairMenuActivity hub, int entry) {
        hub.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fair fair(long id) {
        // findFirst returns null for an unknown id, so callers would then fail on the method call.
        return Realm.getDefaultInstance().where(Fair.class).equalTo("id", id).findFirst();
    }
}
