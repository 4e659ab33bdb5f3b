/*
 * Binds the views of one event row to an EventListAdapter.ViewHolder by looking up each child of
 * the row view by id and casting it to the field's type. It then clears those fields again on
 * unbind. The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.calnevik.tuyap.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class EventListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventListAdapter.ViewHolder target;

  /**
   * Each lookup fails at once if the id is missing from the row view or has the wrong type; the
   * quoted text names the field in that error.
   */
  public EventListAdapter$ViewHolder_ViewBinding(EventListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.event_root, "field 'root'", RelativeLayout.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.event_location, "field 'location'", TextView.class);
    target.mapIcon = Utils.findRequiredViewAsType(source, R.id.event_map, "field 'mapIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'time'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'date'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.event_star, "field 'star'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read and then nulled before its fields are cleared, so a second call finds
    // null and throws instead of clearing twice.
    EventListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.location = null;
    target.mapIcon = null;
    target.title = null;
    target.time = null;
    target.date = null;
    target.star = null;
  }
}
