/*
 * Binds the nine view fields of an ExhibitorListAdapter.ViewHolder to the views with matching ids
 * inside one row layout, and sets them back to null in unbind(). The constructor does all the
 * lookups, and unbind() can succeed only once after it.
 */
package com.calnevik.tuyap.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class ExhibitorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled in. unbind() sets this to null, and that null is how a later
   * unbind() call knows the bindings are already cleared.
   */
  private ExhibitorListAdapter.ViewHolder target;

  @UiThread
  public ExhibitorListAdapter$ViewHolder_ViewBinding(ExhibitorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // The quoted field name only labels the exception thrown when the view is missing or has
    // another type.
    target.root = Utils.findRequiredViewAsType(source, R.id.exhibitor_root, "field 'root'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.exhibitor_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.exhibitor_name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.exhibitor_location, "field 'location'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.exhibitor_subtitle, "field 'subtitle'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.exhibitor_star, "field 'star'", ImageView.class);
    target.layRibbon = Utils.findRequiredViewAsType(source, R.id.lay_ribbon, "field 'layRibbon'", RelativeLayout.class);
    target.imgRibbon = Utils.findRequiredViewAsType(source, R.id.img_ribbon, "field 'imgRibbon'", ImageView.class);
    target.txtRibbon = Utils.findRequiredViewAsType(source, R.id.txt_ribbon, "field 'txtRibbon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitorListAdapter.ViewHolder target = this.target;
    // A second unbind() throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.icon = null;
    target.name = null;
    target.location = null;
    target.subtitle = null;
    target.star = null;
    target.layRibbon = null;
    target.imgRibbon = null;
    target.txtRibbon = null;
  }
}
