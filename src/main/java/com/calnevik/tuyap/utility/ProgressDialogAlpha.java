/*
 * Wraps a non-cancelable progress dialog that shows a fixed message. Because dismiss is tied to
 * ON_STOP, an instance registered as an observer on a Lifecycle closes the dialog when its owner
 * stops. show, dismiss and isShowing simply forward to the dialog.
 */
package com.calnevik.tuyap.utility;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ProgressDialogAlpha implements LifecycleObserver {
    private static final String TAG = ProgressDialogAlpha.class.getSimpleName();

    private ProgressDialog progressDialog;

    public ProgressDialogAlpha(Context context, CharSequence message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
    }

    public void show() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return (progressDialog != null) ? progressDialog.isShowing() : false;
    }

}
