/*
 * Gives every CalnevikActivity-based screen the in-app push dialog for local
 * "push_received_action" broadcasts. The receiver builds the dialog from the intent's title, body,
 * imageUrl and pendingIntent extras and shows it under the "PUSH_DIALOG" tag. Registration in
 * onResume and removal in onPause limit this to the screen that is currently visible.
 */
package com.calnevik.tuyap.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calnevik.sdk.CalnevikActivity;
import com.calnevik.tuyap.fragment.PushNotificationDialogFragment;

/**
 * Same push dialog handling as BaseActivity, for screens built on CalnevikActivity.
 */
public class BaseCalnevikActivity extends CalnevikActivity {

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same tag is used for lookup and for show, which is how an older dialog gets
            // found and dismissed before the new one appears.
            Fragment fragment = BaseCalnevikActivity.this.getSupportFragmentManager().findFragmentByTag("PUSH_DIALOG");
            if(fragment != null) {
                ((PushNotificationDialogFragment)fragment).dismiss();
            }
            PushNotificationDialogFragment.getInstance(context, intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("imageUrl"), intent.getParcelableExtra("pendingIntent"))
                    .show(getSupportFragmentManager(), "PUSH_DIALOG");

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume registers the receiver again, and the matching onPause removes it, so at
        // most one registration is active.
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(broadcastReceiver, new IntentFilter("push_received_action"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver must be removed here; otherwise it would keep a paused activity as its
        // target.
        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(broadcastReceiver);
    }
}
