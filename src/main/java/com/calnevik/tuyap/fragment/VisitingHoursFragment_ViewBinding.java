/*
 * Supplies VisitingHoursFragment's web view and empty-text view from an inflated layout, and drops
 * the references when the fragment's view is destroyed. ButterKnife.bind returns it as the
 * fragment's Unbinder.
 */
package com.calnevik.tuyap.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class VisitingHoursFragment_ViewBinding implements Unbinder {
  private VisitingHoursFragment target;

  public VisitingHoursFragment_ViewBinding(VisitingHoursFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.text, "field 'webView'", WebView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitingHoursFragment target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.txtEmpty = null;
  }
}
