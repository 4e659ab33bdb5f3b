package com.calnevik.tuyap.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

/**
 * Binds the contacts RecyclerView of FairInfoFragment and clears it again. The constructor finds
 * the view by id in the given root and stores it in the fragment; unbind nulls that field and
 * drops the fragment reference.
 */
public class FairInfoFragment_ViewBinding implements Unbinder {
  private FairInfoFragment target;

  @UiThread
  public FairInfoFragment_ViewBinding(FairInfoFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a RecyclerView.
    target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.how_to_get_contacts_recyclerview, "field 'contactsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FairInfoFragment target = this.target;
    // Because target is cleared on the first call, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsRecyclerView = null;
  }
}
