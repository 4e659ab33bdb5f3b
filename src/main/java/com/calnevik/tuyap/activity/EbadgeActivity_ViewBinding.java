/*
 * Binds the EbadgeActivity view fields to views in its layout through ButterKnife, and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view, so it must
 * run after the activity's content view is set.
 */
package com.calnevik.tuyap.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class EbadgeActivity_ViewBinding implements Unbinder {
  private EbadgeActivity target;

  @UiThread
  public EbadgeActivity_ViewBinding(EbadgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EbadgeActivity_ViewBinding(EbadgeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ebadge_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbadgeActivity target = this.target;
    // A second unbind call throws rather than clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.title = null;
    target.progressBar = null;
  }
}
