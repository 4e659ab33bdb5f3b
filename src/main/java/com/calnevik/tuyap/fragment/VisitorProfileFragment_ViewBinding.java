package com.calnevik.tuyap.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

/**
 * Assigns the fragment's view fields from the inflated layout, and clears them on unbind.
 */
public class VisitorProfileFragment_ViewBinding implements Unbinder {
  private VisitorProfileFragment target;

  public VisitorProfileFragment_ViewBinding(VisitorProfileFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is of another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.text, "field 'webView'", WebView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorProfileFragment target = this.target;
    // A second unbind throws, so each bind may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.txtEmpty = null;
  }
}
