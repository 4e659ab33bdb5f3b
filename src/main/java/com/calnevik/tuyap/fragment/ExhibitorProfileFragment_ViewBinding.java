/*
 * Binds the WebView and empty-text view of ExhibitorProfileFragment and clears them again. The
 * constructor looks up each view by id in the given root and stores it in the fragment's fields;
 * unbind nulls those fields and drops the fragment reference.
 */
package com.calnevik.tuyap.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevik.tuyap.R;

public class ExhibitorProfileFragment_ViewBinding implements Unbinder {
    private ExhibitorProfileFragment target;

    @UiThread
    public ExhibitorProfileFragment_ViewBinding(ExhibitorProfileFragment target, View source) {
        this.target = target;

        // Throws if either id is absent from the layout or the view there has another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.text, "field 'webView'", WebView.class);
        target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitorProfileFragment target = this.target;
        // The target is nulled on the first call, so calling unbind again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
        target.txtEmpty = null;
    }
}
