package com.calnevik.tuyap.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.calnevik.tuyap.NavBarManager;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.EventListAdapter;
import com.calnevik.tuyap.apiManagers.FavoriteApiManager;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.model.Contact;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.json.FavoriteResponse;
import com.calnevik.tuyap.model.Promotion;
import com.calnevik.tuyap.pager.EventsPagerAdapter;
import com.calnevik.tuyap.pager.FavoritesPagerAdapter;
import com.calnevik.tuyap.pager.InfoPagerAdapter;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.util.FairUtil;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The hub of one fair, found by the "fairId" extra (the stored Fair.id). It selects the fair for
 * favourites and business cards, applies its theme, downloads its details when they are stale and
 * shows the entries of the fair. A logged-in user's favourites of the fair are loaded from the
 * server once it is stored. Events, fair info and favourites are shown in this screen's own
 * tab strip and pager; the other entries open their screens.
 */
public class FairMenuActivity extends BaseActivity implements FavoriteApiManager.Listener {

    /**
     * Set while this screen lives, so the drawer can reach favourites and suggestions. Cleared in
     * onDestroy.
     */
    public static FairMenuActivity mFairMenuCurrentInstance;

    private static final int LOGIN_REQUEST_CODE = 1;

    /**
     * What the pager shows. NONE shows the entries instead.
     */
    private static final int PAGER_NONE = 0;
    private static final int PAGER_EVENTS = 1;
    private static final int PAGER_INFO = 2;
    private static final int PAGER_FAVOURITES = 3;

    private static final String STATE_PAGER = "shownPager";

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view_main)
    NavigationView navigationViewMain;

    @BindView(R.id.nav_view_footer)
    NavigationView navigationViewFooter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bar_title)
    TextView barTitle;

    @BindView(R.id.toolbarImgView)
    ImageView barLogo;

    @BindView(R.id.fair_menu_entries)
    View entriesView;

    @BindView(R.id.fair_menu_banner)
    ImageView bannerImage;

    @BindView(R.id.fair_menu_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.fair_menu_view_pager)
    ViewPager viewPager;

    private Realm realm;
    private NavBarManager navBarManager;
    private ProgressDialog progressDialog;

    private long fairId;
    private Fair fair;
    private int themeId;
    private Promotion bannerPromotion;
    private int shownPager = PAGER_NONE;
    private EditText eventSearchText;
    private RecyclerView eventSearchResults;
    private EventListAdapter eventSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened before the theme is chosen, because the theme comes from the stored fair. It is
        // closed in onDestroy.
        realm = Realm.getDefaultInstance();
        fairId = getIntent().getLongExtra("fairId", 0);
        fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
        selectFair();

        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(R.layout.activity_fair_menu);
        ButterKnife.bind(this);
        mFairMenuCurrentInstance = this;
        setupAppBar();
        setupEventSearch();

        if (savedInstanceState != null) {
            shownPager = savedInstanceState.getInt(STATE_PAGER, PAGER_NONE);
        }

        // A missing or stale fair is downloaded first, and the screen is filled in once it is
        // stored.
        if (fair == null || fair.isNeedUpdate()) {
            downloadFair();
        } else {
            showFair();
        }
    }

    /**
     * Stores the fair as the current one for favourites, business cards, fair info and login, and
     * sets its theme. Does nothing while the fair is not stored.
     */
    private void selectFair() {
        if (fair == null) {
            return;
        }
        SharedPreferenceUtility.setFairId(this, fair.getId());
        SharedPreferenceUtility.setFairTuyapId(this, fair.getTuyapId());
        themeId = fair.getThemeId();
        ThemeManager.setAppThemeId(themeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fair list resets the theme when it resumes, so the fair's theme is set again here.
        if (fair != null) {
            ThemeManager.setAppThemeId(themeId);
        }
        navBarManager.updateProfileData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGER, shownPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFairMenuCurrentInstance == this) {
            mFairMenuCurrentInstance = null;
        }
        if (realm != null) {
            realm.close();
        }
        // The user cannot cancel the dialog, and the download may still be running.
        if (progressDialog != null) {
            progressDialog.dismiss();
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

        // The hub shows the fair's name as text instead of the logo.
        barLogo.setVisibility(View.GONE);
        barTitle.setVisibility(View.VISIBLE);
    }

    /**
     * The search field over the events pager searches the events of every day: while it holds
     * text, one list of the matching events, with their dates, takes the place of the day tabs.
     */
    private void setupEventSearch() {
        eventSearchText = findViewById(R.id.fair_menu_event_search);
        eventSearchResults = findViewById(R.id.fair_menu_event_results);
        eventSearchResults.setLayoutManager(new LinearLayoutManager(this));
        eventSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (eventSearchAdapter == null || shownPager != PAGER_EVENTS) {
                    return;
                }
                boolean searching = !s.toString().trim().isEmpty();
                eventSearchAdapter.filterByName(s.toString());
                eventSearchResults.setVisibility(searching ? View.VISIBLE : View.GONE);
                tabLayout.setVisibility(searching ? View.GONE : View.VISIBLE);
                viewPager.setVisibility(searching ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void hideEventSearch() {
        eventSearchAdapter = null;
        eventSearchText.setText("");
        eventSearchText.setVisibility(View.GONE);
        eventSearchResults.setVisibility(View.GONE);
    }

    private void downloadFair() {
        if (NetworkUtil.isConnected(this)) {
            progressDialog = FairUtil.downloadFairDetail(this, realm, fairId, fair, new FairUtil.FairDetailListener() {
                @Override
                public void onFairDetail(boolean stored) {
                    if (stored) {
                        onFairStored();
                    } else {
                        Toast.makeText(FairMenuActivity.this, R.string.server_error, Toast.LENGTH_LONG).show();
                        if (fair != null) {
                            showFair();
                        } else {
                            finish();
                        }
                    }
                }
            });
        } else if (fair != null) {
            // The stored fair is still shown, only without its latest details.
            NetworkUtil.showNoInternetDialog(this, false);
            showFair();
        } else {
            // Nothing to show: OK closes the screen.
            NetworkUtil.showNoInternetDialog(this, true);
        }
    }

    private void onFairStored() {
        int oldThemeId = themeId;
        fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
        if (fair == null) {
            finish();
            return;
        }
        selectFair();
        // The theme only applies to views created after setTheme, so a changed theme rebuilds the
        // screen, which then finds the stored fair up to date.
        if (themeId != oldThemeId) {
            recreate();
        } else {
            showFair();
        }
    }

    private void showFair() {
        barTitle.setText(fair.getName());
        setupBanner();
        // Offline, the no-internet dialog is already shown and the stored stars stay.
        if (LoginManager.isLoggedIn() && NetworkUtil.isConnected(this)) {
            // Reports back through onFavoriteSuccess or onFavoriteFail.
            new FavoriteApiManager(this, this).getFavoriteList(fair.getTuyapId());
        }

        switch (shownPager) {
            case PAGER_EVENTS:
                eventsClicked();
                break;
            case PAGER_INFO:
                infoClicked();
                break;
            case PAGER_FAVOURITES:
                favouritesClicked();
                break;
            default:
                showEntries();
                break;
        }
    }

    /**
     * Shows the fair's main menu banner promotion, if it has one.
     */
    private void setupBanner() {
        bannerPromotion = null;
        if (fair.getPromotions() != null) {
            for (Promotion promotion : fair.getPromotions()) {
                if (Promotion.PromotionType.MainMenuBanner.toString().equals(promotion.getPromotionType())) {
                    bannerPromotion = promotion;
                    break;
                }
            }
        }
        String bannerUrl = bannerPromotion != null ? bannerPromotion.getBannerUrl() : null;
        if (bannerUrl != null && !bannerUrl.isEmpty()) {
            bannerImage.setVisibility(View.VISIBLE);
            Picasso.with(this).load(bannerUrl).fit().centerInside().into(bannerImage);
        } else {
            bannerImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the entries and empties the pager.
     */
    private void showEntries() {
        shownPager = PAGER_NONE;
        hideEventSearch();
        removePagerFragments(0);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        entriesView.setVisibility(View.VISIBLE);
        if (fair != null) {
            barTitle.setText(fair.getName());
        }
    }

    /**
     * Shows the given pager in place of the entries.
     */
    private void showPager(int pager, PagerAdapter adapter, int titleRes) {
        hideEventSearch();
        shownPager = pager;
        removePagerFragments(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        entriesView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        barTitle.setText(titleRes);
    }

    /**
     * The pager adapters name their fragments "android:switcher:<pager id>:<position>", so a
     * fragment left by the previous adapter, or restored with the activity, would be reused by the
     * next adapter in its place. Such fragments are removed (the added ones, and the detached ones
     * up to the larger of the old count and newCount) before another adapter is set.
     */
    private void removePagerFragments(int newCount) {
        int count = viewPager.getAdapter() != null ? Math.max(viewPager.getAdapter().getCount(), newCount) : newCount;
        viewPager.setAdapter(null);

        FragmentManager fragmentManager = getSupportFragmentManager();
        String pagerTag = "android:switcher:" + viewPager.getId() + ":";
        Set<Fragment> pagerFragments = new LinkedHashSet<>();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith(pagerTag)) {
                pagerFragments.add(fragment);
            }
        }
        // Detached fragments are not in getFragments(), but are still found by tag.
        for (int i = 0; i < count; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(pagerTag + i);
            if (fragment != null) {
                pagerFragments.add(fragment);
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : pagerFragments) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if (shownPager != PAGER_NONE) {
            // Back leaves the pager for the entries before it leaves the screen.
            showEntries();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFavoriteSuccess(FavoriteResponse[] response) {
        FavoriteApiManager.setUserFavorites(fair, response);
        showFavouriteStars();
    }

    @Override
    public void onFavoriteFail(String response) {
        FavoriteApiManager.resetFairUserFavorites(fair);
        showFavouriteStars();
    }

    /**
     * Rebuilds a shown pager that shows stars, with the stored favourites.
     */
    private void showFavouriteStars() {
        if (isDestroyed()) {
            return;
        }
        if (shownPager == PAGER_EVENTS) {
            eventsClicked();
        } else if (shownPager == PAGER_FAVOURITES) {
            favouritesClicked();
        }
    }

    //region Entries

    @OnClick(R.id.fair_menu_exhibitors)
    void exhibitorsClicked() {
        Intent intent = new Intent(this, ExhibitorListActivity.class);
        intent.putExtra("fairId", fairId);
        startActivity(intent);
    }

    @OnClick(R.id.fair_menu_events)
    void eventsClicked() {
        // The pager needs both dates to build its day tabs.
        if (fair == null || fair.getStartDate() == null || fair.getEndDate() == null) {
            return;
        }
        ArrayList<Event> events = new ArrayList<>();
        if (fair.getEvents() != null) {
            events.addAll(fair.getEvents());
        }
        EventsPagerAdapter adapter = new EventsPagerAdapter(getSupportFragmentManager(), fair.getId(),
                fair.getVenueId(), fair.getStartDate(), fair.getEndDate(), events);
        showPager(PAGER_EVENTS, adapter, R.string.fair_menu_events);
        // Opens on today's tab when the fair is running.
        viewPager.setCurrentItem(adapter.getCurrentItem());
        eventSearchAdapter = new EventListAdapter(new ArrayList<>(events), this, fair.getId(), fair.getName(), fair.getVenueId(), false);
        eventSearchAdapter.setMapReady(fair.isMapReady());
        eventSearchResults.setAdapter(eventSearchAdapter);
        eventSearchText.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fair_menu_info)
    void infoClicked() {
        if (fair == null) {
            return;
        }
        RealmList<Contact> contacts = fair.getContacts() != null ? fair.getContacts() : new RealmList<Contact>();
        // The texts are in the current language.
        InfoPagerAdapter adapter = new InfoPagerAdapter(getSupportFragmentManager(), this, contacts,
                fair.getVisitingHours(), fair.getHowToGet(), fair.getVisitorProfile(), fair.getExhibitorProfile());
        showPager(PAGER_INFO, adapter, R.string.fair_menu_info);
    }

    /**
     * Also called from the drawer's favourites item.
     */
    @OnClick(R.id.fair_menu_favourites)
    public void favouritesClicked() {
        drawer.closeDrawers();
        if (fair == null) {
            return;
        }
        showPager(PAGER_FAVOURITES, new FavoritesPagerAdapter(getSupportFragmentManager(), this, fair.getId()),
                R.string.fair_menu_favourites);
    }

    /**
     * Also called from the drawer's suggestions item.
     */
    @OnClick(R.id.fair_menu_suggestions)
    public void suggestionsClicked() {
        drawer.closeDrawers();
        Intent intent = new Intent(this, SuggestionsActivity.class);
        intent.putExtra("fairId", fairId);
        startActivity(intent);
    }

    @OnClick(R.id.fair_menu_business_cards)
    void businessCardsClicked() {
        if (LoginManager.isLoggedIn()) {
            Intent intent = new Intent(this, BusinessCardActivity.class);
            intent.putExtra("fairId", fairId);
            startActivity(intent);
        } else {
            showNeedLoginDialog();
        }
    }

    @OnClick(R.id.fair_menu_map)
    void mapClicked() {
        if (fair == null) {
            return;
        }
        Intent intent;
        // The indoor map when the venue's map is ready, else the fair's static map image.
        if (fair.isMapReady()) {
            intent = new Intent(this, MapViewActivity.class);
            intent.putExtra("venueId", fair.getVenueId());
        } else {
            intent = new Intent(this, StaticMapActivity.class);
            intent.putExtra("fairId", fairId);
        }
        startActivity(intent);
    }

    @OnClick(R.id.fair_menu_banner)
    void bannerClicked() {
        if (bannerPromotion == null) {
            return;
        }
        // Null when the promotion has no usable target.
        Intent intent = FairUtil.createBannerClickIntent(this, bannerPromotion, fair);
        if (intent != null) {
            startActivity(intent);
        }
    }

    //endregion

    private void showNeedLoginDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.favorites_not_logged_in)
                .positiveText(R.string.login)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openLoginIntent();
                    }
                })
                .cancelable(true)
                .show();
    }

    /**
     * Starts the login screen; a successful login refreshes the drawer and the favourites.
     */
    public void openLoginIntent() {
        drawer.closeDrawers();
        startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The drawer's and the list stars' login dialogs use the same request code.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            navBarManager.updateProfileData();
            // The login has loaded the user's favourites of this fair, so a shown favourites
            // pager is rebuilt with them.
            if (shownPager == PAGER_FAVOURITES) {
                favouritesClicked();
            }
        }
    }
}
