/*
 * Shows the stored fairs in a tabbed pager, either the fairs that end today or later or the ones
 * that have ended, chosen by an integer extra on the launching intent. It also sets up the
 * navigation drawer and checks for a cached login. onCreate reads the extra, binds the views,
 * opens Realm, builds the app bar, starts the login check and then loads the list. onNewIntent
 * repeats the extra read, the list load and the app bar switch for the new intent. Each load
 * builds a new list, attaches a fresh pager adapter and starts an image preload whose callback
 * refreshes the pager only if that list is still the current one.
 */
package com.calnevik.tuyap.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.calnevik.tuyap.NavBarManager;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.async.PreloadFairImagesTask;
import com.calnevik.tuyap.fragment.FairListFragment;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.pager.FairPageAdapter;
import com.calnevik.tuyap.singleton.ThemeManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.HashSet;

public class FairListActivity extends BaseActivity implements LoginManager.Listener, FairListFragment.OnFragmentInteractionListener, PreloadFairImagesTask.LoadingTaskFinishedListener {


    private Realm realm;
    private NavBarManager navBarManager;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.nav_view_main)
    NavigationView navigationViewMain;

    @BindView(R.id.nav_view_footer)
    NavigationView navigationViewFooter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fair_view_pager)
    ViewPager viewPager;

    @BindView(R.id.fair_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.bar_title)
    TextView barTitle;

    @BindView(R.id.toolbarImgView)
    ImageView barLogo;

    /**
     * A value of 1 selects ended fairs and shows the title text; any other value, including the 0
     * used when the intent has no extras, selects fairs that end today or later and shows the
     * logo.
     */
    private int fairListParameter;
    /**
     * Replaced by a new list on every load, so onTaskFinished can compare by identity to ignore a
     * preload that finished for an older list.
     */
    public RealmList<Fair> fairs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before updateAppBar and the list load, because both branch on
        // fairListParameter.
        updateFairListParameters();

        setContentView(R.layout.activity_fair_list);
        ButterKnife.bind(this);
        // Opened before setupRecyclerView queries it, and closed in onDestroy.
        realm = Realm.getDefaultInstance();
        setupAppBar();
        updateAppBar();

        LoginManager loginManager = new LoginManager(this, this);

        // A failed cached-login check is only logged, so the list still loads after it.
        try {
            loginManager.checkCached(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LOGIN", "checking cached failed", e);
        }

        setupRecyclerView();
    }


    private void setupPager() {
        FairPageAdapter adapter = new FairPageAdapter(
                fairs,
                getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, updateFairListParameters would keep reading the extras of the intent
        // that first started the activity.
        setIntent(intent);

        updateFairListParameters();
        updateRecyclerView();
        updateAppBar();
    }

    private void updateFairListParameters() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which gives the same listing as having no
            // extras at all.
            this.fairListParameter = bundle.getInt("FAIRLISTPARAMETER");
        } else {
            this.fairListParameter = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (realm != null) {
            realm.close();
        }
    }


    private void updateAppBar() {
        if (this.fairListParameter != 1) {
            barTitle.setVisibility(View.GONE);
            barLogo.setVisibility(View.VISIBLE);

        } else {
            barTitle.setVisibility(View.VISIBLE);
            barLogo.setVisibility(View.GONE);

        }
    }

    private void setupAppBar() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navBarManager = new NavBarManager(this, navigationViewMain, navigationViewFooter, drawer);

        navigationViewFooter.setNavigationItemSelectedListener(navBarManager);

        navigationViewMain.setNavigationItemSelectedListener(navBarManager);
        navigationViewMain.getMenu().getItem(0).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeManager.setAppThemeId(1);
        navBarManager.updateProfileData();
    }


    public void onFragmentInteraction(Uri uri) {
    }


    private void setupRecyclerView() {
        loadFairListFromDb();
    }

    private void updateRecyclerView() {
        loadFairListFromDb();
    }

    HashSet<String> cityNames;

    private void loadFairListFromDb() {
        //Fair list from db
        RealmResults<Fair> realmFairs = this.realm.where(Fair.class).sort("endDate", Sort.ASCENDING).findAll();
        fairs = new RealmList<>();
        // Parameter 0 lists the fairs that end today or later, 1 the fairs that have ended.
        Calendar today = Calendar.getInstance();
        // Cutting the time back to midnight keeps a fair that ends earlier today listed as
        // current: an end at 09:00 today is not before today's 00:00.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (Fair fair : realmFairs) {
            // The fair is added when "ended before today" matches "the ended list is wanted". A
            // fair that ended yesterday gives true == true under parameter 1 and is added; under
            // parameter 0 it gives true == false and is skipped. The ascending endDate order of
            // the query is kept.
            if (fair.getEndDate().before(today.getTime()) == (fairListParameter == 1))
                fairs.add(fair);
        }


        // With no fairs to list and no pager shown yet, no adapter is attached, and the pager and
        // tabs are never made visible.
        if (fairs.size() > 0 || viewPager.getAdapter() != null) {
            // Every call creates a new adapter over the new list and replaces the old one.
            setupPager();
        }
        // The preload starts on every load, even when the list is empty.
        new PreloadFairImagesTask(this, this, fairs).execute();

    }

    @Override
    public void onTaskFinished(RealmList<Fair> preloadedFairs) {
        // The images are cached now: the rows of the same list are drawn again from the cache.
        if (preloadedFairs == fairs && viewPager.getAdapter() != null)
            viewPager.getAdapter().notifyDataSetChanged();
    }

    // region LoginManagerCallbacks


    @Override
    public void onLoginSuccess() {
        // Only a successful login calls resetFairHallList before the drawer profile is refreshed.
        LoginManager.resetFairHallList();
        navBarManager.updateProfileData();
    }

    @Override
    public void onLoginFail(String errorMsg) {
        // Every login and logout outcome refreshes the drawer profile, failures included.
        navBarManager.updateProfileData();
    }

    @Override
    public void onLogoutSuccess() {
        navBarManager.updateProfileData();
    }

    @Override
    public void onLogoutFail() {
        navBarManager.updateProfileData();
    }


    // endregion

}
