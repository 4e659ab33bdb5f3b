/*
 * Binds FavoritesFragment's recycler_view and empty_view fields from an inflated view and clears
 * them again. ButterKnife.bind finds this class by the fragment's class name and returns it as the
 * Unbinder that onDestroyView calls.
 */
package com.calnevik.tuyap.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
