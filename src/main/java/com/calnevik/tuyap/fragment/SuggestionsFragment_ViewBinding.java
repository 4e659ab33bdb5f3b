/*
 * Connects SuggestionsFragment's list and empty-text fields to the views of fragment_suggestions
 * and later clears them, so nothing holds the views after onDestroyView unbinds.
 */
package com.calnevik.tuyap.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class SuggestionsFragment_ViewBinding implements Unbinder {
  private SuggestionsFragment target;

  public SuggestionsFragment_ViewBinding(SuggestionsFragment target, View source) {
    this.target = target;

    // Both views are required: a layout without either id makes binding fail with a message naming
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
