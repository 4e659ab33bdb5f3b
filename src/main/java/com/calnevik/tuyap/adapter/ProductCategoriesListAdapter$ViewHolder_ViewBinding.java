/*
 * Looks up the category row's title text and star image by id in the item view and stores them on
 * the holder, then clears both fields on unbind. A lookup fails if its view is missing or has the
 * wrong type, and unbind may run only once.
 */
package com.calnevik.tuyap.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class ProductCategoriesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductCategoriesListAdapter.ViewHolder target;

  public ProductCategoriesListAdapter$ViewHolder_ViewBinding(ProductCategoriesListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.product_category_name, "field 'title'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.product_category_star, "field 'star'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductCategoriesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null and throws rather
    // than clearing again.
    this.target = null;

    target.title = null;
    target.star = null;
  }
}
