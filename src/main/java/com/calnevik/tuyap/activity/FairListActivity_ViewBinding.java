/*
 * Fills each @BindView field of FairListActivity by looking up its view id under a root view, and
 * sets them all back to null on unbind. The one-argument constructor uses the window's decor view
 * as the root. The two-argument constructor does the lookups, and each lookup names its field in
 * the error it raises when the view is missing or has a different type.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.calnevik.tuyap.R;

public class FairListActivity_ViewBinding implements Unbinder {
  private FairListActivity target;

  public FairListActivity_ViewBinding(FairListActivity target) {
    // The decor view holds the inflated layout only after setContentView, which is why onCreate
    // calls ButterKnife.bind(this) after it.
    this(target, target.getWindow().getDecorView());
  }

  public FairListActivity_ViewBinding(FairListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationViewMain = Utils.findRequiredViewAsType(source, R.id.nav_view_main, "field 'navigationViewMain'", NavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fair_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fair_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.navigationViewFooter = Utils.findRequiredViewAsType(source, R.id.nav_view_footer, "field 'navigationViewFooter'", NavigationView.class);
    target.barLogo = Utils.findRequiredViewAsType(source, R.id.toolbarImgView, "field 'barLogo'", ImageView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FairListActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so this binding
    // no longer points at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.navigationView = null;
    target.drawer = null;
    target.navigationViewMain = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.navigationViewFooter = null;
    target.barLogo = null;
    target.barTitle = null;
  }
}
