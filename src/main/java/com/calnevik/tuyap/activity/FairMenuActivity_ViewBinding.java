/*
 * Connects FairMenuActivity's fields and click methods to views in its layout, and undoes that on
 * unbind. The constructor finds nine views and stores them straight into the activity's fields. It
 * then finds the banner and seven menu entries and gives each a listener that calls the matching
 * activity method. It also keeps those eight click views in its own fields, because unbind needs
 * them to remove the listeners after the activity's references are cleared. The binding must be
 * created after the layout is inflated, and it can be unbound only once.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.calnevik.tuyap.R;

/**
 * Binds FairMenuActivity's views and entry click handlers when the activity calls
 * ButterKnife.bind(this).
 */
public class FairMenuActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Unbind sets it to null, which is how a second unbind is detected.
   */
  private FairMenuActivity target;

  /**
   * Kept only so unbind can detach the banner's listener; the activity holds the same view, cast,
   * as bannerImage.
   */
  private View bannerView;
  /**
   * The activity has no field for these seven menu entry views, so these references are what
   * unbind uses to detach each listener.
   */
  private View exhibitorsView;
  private View eventsView;
  private View infoView;
  private View favouritesView;
  private View suggestionsView;
  private View businessCardsView;
  private View mapView;

  /**
   * Binds against the window's decor view, so the layout must already be set.
   */
  public FairMenuActivity_ViewBinding(FairMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly; the one-argument constructor passes the window's decor
   * view.
   */
  public FairMenuActivity_ViewBinding(final FairMenuActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationViewMain = Utils.findRequiredViewAsType(source, R.id.nav_view_main, "field 'navigationViewMain'", NavigationView.class);
    target.navigationViewFooter = Utils.findRequiredViewAsType(source, R.id.nav_view_footer, "field 'navigationViewFooter'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.barLogo = Utils.findRequiredViewAsType(source, R.id.toolbarImgView, "field 'barLogo'", ImageView.class);
    // Only a plain View is needed here, so no type check or cast is made.
    target.entriesView = Utils.findRequiredView(source, R.id.fair_menu_entries, "field 'entriesView'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fair_menu_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fair_menu_view_pager, "field 'viewPager'", ViewPager.class);

    // The banner is both a bound field and a click target.
    View view = Utils.findRequiredView(source, R.id.fair_menu_banner, "field 'bannerImage' and method 'bannerClicked'");
    // Casts the view already found instead of looking it up again; the message names bannerImage,
    // so a wrong view type is reported against that field.
    target.bannerImage = Utils.castView(view, R.id.fair_menu_banner, "field 'bannerImage'", ImageView.class);
    bannerView = view;
    // Debouncing drops a second tap delivered before the first is handled, so one tap starts
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler calls the final constructor parameter it captured, so it always reaches the
        // activity that was bound.
        target.bannerClicked();
      }
    });

    // Unlike the banner, the menu entries are found without a cast, since only their clicks are
    // used.
    exhibitorsView = Utils.findRequiredView(source, R.id.fair_menu_exhibitors, "method 'exhibitorsClicked'");
    exhibitorsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exhibitorsClicked();
      }
    });

    eventsView = Utils.findRequiredView(source, R.id.fair_menu_events, "method 'eventsClicked'");
    eventsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.eventsClicked();
      }
    });

    infoView = Utils.findRequiredView(source, R.id.fair_menu_info, "method 'infoClicked'");
    infoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.infoClicked();
      }
    });

    favouritesView = Utils.findRequiredView(source, R.id.fair_menu_favourites, "method 'favouritesClicked'");
    favouritesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.favouritesClicked();
      }
    });

    suggestionsView = Utils.findRequiredView(source, R.id.fair_menu_suggestions, "method 'suggestionsClicked'");
    suggestionsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.suggestionsClicked();
      }
    });

    businessCardsView = Utils.findRequiredView(source, R.id.fair_menu_business_cards, "method 'businessCardsClicked'");
    businessCardsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.businessCardsClicked();
      }
    });

    mapView = Utils.findRequiredView(source, R.id.fair_menu_map, "method 'mapClicked'");
    mapView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mapClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the activity's own fields
    // are nulled.
    FairMenuActivity target = this.target;
    // Unbinding is one-shot. A second call throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field the constructor assigned, so its view references do not outlive
    // the binding; a field added in the constructor must also be cleared here.
    target.drawer = null;
    target.navigationViewMain = null;
    target.navigationViewFooter = null;
    target.toolbar = null;
    target.barTitle = null;
    target.barLogo = null;
    target.entriesView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.bannerImage = null;

    // Removing the listeners stops the views from holding the activity through the handlers.
    bannerView.setOnClickListener(null);
    // Each click view is detached and then dropped. These fields are not null-checked, so this
    // relies on the constructor having set all eight.
    bannerView = null;
    exhibitorsView.setOnClickListener(null);
    exhibitorsView = null;
    eventsView.setOnClickListener(null);
    eventsView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    favouritesView.setOnClickListener(null);
    favouritesView = null;
    suggestionsView.setOnClickListener(null);
    suggestionsView = null;
    businessCardsView.setOnClickListener(null);
    businessCardsView = null;
    mapView.setOnClickListener(null);
    mapView = null;
  }
}
