/*
 * Looks up the product row's icon, name text, star image and root layout by id in the item view
 * and assigns them to the holder. It fails at once if any view is missing or is not the expected
 * type. Unbind nulls all four fields and may run only once, because the cleared target makes a
 * second call throw IllegalStateException.
 */
package com.calnevik.tuyap.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class ProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.ViewHolder target;

  public ProductListAdapter$ViewHolder_ViewBinding(ProductListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'title'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.product_star, "field 'star'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.product_root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProductListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind is caught by the check above.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.star = null;
    target.root = null;
  }
}
