/*
 * Binds the static map screen's toolbar, title text and map image to StaticMapActivity fields, and
 * clears them in unbind. Each lookup throws if its id is missing or has another view type.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class StaticMapActivity_ViewBinding implements Unbinder {
  private StaticMapActivity target;

  public StaticMapActivity_ViewBinding(StaticMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaticMapActivity_ViewBinding(StaticMapActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.mMapImage = Utils.findRequiredViewAsType(source, R.id.mapImage, "field 'mMapImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    StaticMapActivity target = this.target;
    // Calling unbind a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields set to null, the activity must not touch these views after unbind.
    target.toolbar = null;
    target.title = null;
    target.mMapImage = null;
  }
}
