/*
 * Binds SuggestionsActivity's title, pager, toolbar, tab strip and progress bar from the given
 * root view, and clears them again in unbind. Each lookup throws if no view with that id exists or
 * if it has another type. The one-argument constructor searches the activity's whole window.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calnevik.tuyap.R;

public class SuggestionsActivity_ViewBinding implements Unbinder {
  private SuggestionsActivity target;

  public SuggestionsActivity_ViewBinding(SuggestionsActivity target) {
    // The decor view is the root of the window's whole view tree, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionsActivity_ViewBinding(SuggestionsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.suggestions_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.suggestions_tabs, "field 'tabLayout'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SuggestionsActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use these fields after unbind, since each is now null.
    target.title = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.progressBar = null;
  }
}
