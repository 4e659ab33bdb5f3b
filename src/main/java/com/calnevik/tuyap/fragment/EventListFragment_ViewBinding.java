/*
 * Binds the two views of EventListFragment and clears them again. The constructor looks up each
 * view by id inside the given root and assigns it to the fragment's fields; unbind nulls those
 * fields and drops the fragment reference.
 */
package com.calnevik.tuyap.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  @UiThread
  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the expected type, so the
    // layout must contain both views.
    target.eventList = Utils.findRequiredViewAsType(source, R.id.events_recycler_view, "field 'eventList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListFragment target = this.target;
    // A second unbind finds target already null and throws, so unbinding is allowed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventList = null;
    target.emptyView = null;
  }
}
