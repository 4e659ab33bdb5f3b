/*
 * Shows an in-app dialog for push messages while the activity is in the foreground. A local
 * broadcast with action "push_received_action" carries a title, body, image URL and pending intent
 * as extras. These are passed to PushNotificationDialogFragment, which is shown under the tag
 * "PUSH_DIALOG". The receiver is registered in onResume and removed in onPause, so screens in the
 * background get nothing.
 */
package com.calnevik.tuyap.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calnevik.tuyap.fragment.PushNotificationDialogFragment;

public class BaseActivity extends AppCompatActivity{

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any dialog still showing is dismissed first, so only the newest message stays on
            // screen.
            Fragment fragment = BaseActivity.this.getSupportFragmentManager().findFragmentByTag("PUSH_DIALOG");
            if(fragment != null) {
                ((PushNotificationDialogFragment)fragment).dismiss();
            }
            // Extras that are absent arrive as null and are passed to the dialog unchanged.
            PushNotificationDialogFragment.getInstance(context, intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("imageUrl"), intent.getParcelableExtra("pendingIntent"))
                    .show(getSupportFragmentManager(), "PUSH_DIALOG");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(broadcastReceiver, new IntentFilter("push_received_action"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(broadcastReceiver);
    }
}
