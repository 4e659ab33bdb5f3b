/*
 * Binds the product detail screen's views to fields of a ProductDetailActivity and clears them
 * again. The one-argument constructor uses the activity window's decor view as the lookup root.
 * The two-argument constructor does the actual lookups. Each lookup throws if no view with that id
 * exists under the root, or if the view has another type. unbind may run only once per binding.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calnevik.tuyap.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * The decor view holds the whole window, so the views are found only after the activity has set
   * its content view.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.product_toolbar_layout, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'logo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.product_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.product_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The field named title is bound to the view with id product_detail_location_text, not to a
    // toolbar title.
    target.title = Utils.findRequiredViewAsType(source, R.id.product_detail_location_text, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.product_detail_description, "field 'description'", TextView.class);
    target.linksRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_detail_links_recyclerview, "field 'linksRecyclerView'", RecyclerView.class);
    target.layDescription = Utils.findRequiredViewAsType(source, R.id.lay_description, "field 'layDescription'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first means the binding no longer holds the activity.
    this.target = null;

    target.collapsingToolbar = null;
    target.logo = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.title = null;
    target.description = null;
    target.linksRecyclerView = null;
    target.layDescription = null;
  }
}
