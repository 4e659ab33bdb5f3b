/*
 * Robolectric tests of the fair list screen: each starts the list through TestSupport, reads the
 * tab titles from the TabLayout and the fair names from a tab's RecyclerView, and compares them
 * with exact expected strings. The drawer test takes the Intent the screen starts and gives it
 * back through controller.newIntent, so one activity instance switches between past fairs (extra
 * 1) and future fairs (extra 0). The locale test changes the JVM default Locale and restores it in
 * a finally block. rowList is package-visible so FairMenuJobsTest can reuse it, and it waits until
 * the chosen tab shows rows.
 */
package com.calnevik.tuyap.activity;

import static com.calnevik.tuyap.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.async.PreloadFairImagesTask;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Fair list jobs: city tabs, future and past fairs from the drawer, names by locale. */
@RunWith(RobolectricTestRunner.class)
public class FairListJobsTest {

    @Test
    public void tabsAreCitiesOfCurrentFairsEachListingItsFairs() {
        FairListActivity list = TestSupport.startToFairList().get();
        // The expected titles include the dotted capital İ, so the comparison is exact and the
        // order of the two tabs is checked too.
        assertEquals(Arrays.asList("İSTANBUL", "ANKARA"), tabs(list));
        assertEquals(Collections.singletonList("Istanbul Book Fair 2027"), rows(list, 0));
        assertEquals(Collections.singletonList("Ankara Furniture Fair 2028"), rows(list, 1));
    }

    @Test
    public void drawerSwitchesBetweenPastAndFutureFairs() {
        ActivityController<FairListActivity> controller = TestSupport.startToFairList();
        FairListActivity list = controller.get();
        TextView title = list.findViewById(R.id.bar_title);

        // select only records the started Intent; the list does not change until the Intent is
        // passed to newIntent.
        Intent past = select(list, R.id.nav_past_fairs);
        assertEquals(FairListActivity.class.getName(), past.getComponent().getClassName());
        assertEquals(1, past.getIntExtra("FAIRLISTPARAMETER", -1));
        // Masking with FLAG_ACTIVITY_CLEAR_TOP checks that one bit, so other flags may also be
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, past.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // newIntent delivers the Intent to the running activity rather than building a new one, so
        // the title view found above is still the one shown.
        controller.newIntent(past);
        // No "İSTANBUL" tab without a fair there.
        assertEquals(Arrays.asList("BURSA", "İZMİR"), tabs(list));
        // Tab 1 is İZMİR in the order just asserted.
        assertEquals(Collections.singletonList("Izmir Building Fair 2025"), rows(list, 1));
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(list.getString(R.string.menu_past_fairs), title.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.toolbarImgView).getVisibility());

        Intent future = select(list, R.id.nav_future_fairs);
        assertEquals(0, future.getIntExtra("FAIRLISTPARAMETER", -1));
        controller.newIntent(future);
        assertEquals(Arrays.asList("İSTANBUL", "ANKARA"), tabs(list));
        assertEquals(Collections.singletonList("Istanbul Book Fair 2027"), rows(list, 0));
        // Back in future mode the title is hidden again and the toolbar image is shown, the
        // reverse of the past-fairs state.
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.toolbarImgView).getVisibility());
    }

    /** A Turkish default locale shows the Turkish names, any other the English ones. */
    @Test
    public void fairNamesFollowTheDefaultLocale() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("tr", "TR"));
            assertEquals(Collections.singletonList("İstanbul Kitap Fuarı 2027"), rows(TestSupport.startToFairList().get(), 0));
            // The second list is built directly with Robolectric after the switch, and German is
            // not Turkish, so the English name is expected.
            Locale.setDefault(Locale.GERMANY);
            FairListActivity list = Robolectric.buildActivity(FairListActivity.class).setup().get();
            assertEquals(Collections.singletonList("Istanbul Book Fair 2027"), rows(list, 0));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the Turkish or German
            // locale set for later tests.
            Locale.setDefault(before);
        }
    }

    /** The images' preload reports its end also when no fair is listed. */
    @Test
    public void preloadOfNoFairsReportsItsEnd() {
        // A one-element array lets the lambda set a flag, because a captured local must be
        // effectively final.
        boolean[] done = new boolean[1];
        // The empty RealmList is the zero-fair case; the callback only sets the flag.
        new PreloadFairImagesTask(fairs -> done[0] = true, Robolectric.buildActivity(Activity.class).setup().get(), new RealmList<>()).execute();
        // The test waits on the flag instead of asserting right after execute.
        waitFor("the preload's end", () -> done[0]);
    }

    private static Intent select(FairListActivity list, int item) {
        NavigationView drawer = list.findViewById(R.id.nav_view_main);
        // performIdentifierAction returns true only if the item was handled, so this also fails
        // for a missing menu item.
        assertTrue(drawer.getMenu().performIdentifierAction(item, 0));
        // getNextStartedActivity removes and returns the oldest recorded start, or null if nothing
        // was started.
        return shadowOf(list).getNextStartedActivity();
    }

    private static List<String> tabs(FairListActivity list) {
        TabLayout tabLayout = list.findViewById(R.id.fair_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return titles;
    }

    /** The fair names shown in the rows of one tab. */
    private static List<String> rows(FairListActivity list, int tab) {
        RecyclerView rows = rowList(list, tab);
        List<String> names = new ArrayList<>();
        // Only the child views the RecyclerView has created are read, not every adapter item.
        for (int i = 0; i < rows.getChildCount(); i++)
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.fair_name)).getText().toString());
        return names;
    }

    /** The list of one tab, once its rows are shown. */
    static RecyclerView rowList(FairListActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.fair_view_pager);
        // instantiateItem returns the pager's fragment for that position.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        // The condition needs at least one child, so it is never met for a tab with no fairs.
        waitFor("the rows of tab " + tab, () -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.fair_list_recycler_view)).getChildCount() > 0);
        return page.getView().findViewById(R.id.fair_list_recycler_view);
    }
}
