package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service. FCM starts it with an Intent; here the Intent
 * comes from newMessageIntent / newTokenIntent (e.g. a test) and is handled on the main thread.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    /**
     * An Intent that delivers the message to the given service: its extras are the message.
     */
    public static Intent newMessageIntent(Context context, Class<? extends FirebaseMessagingService> service, RemoteMessage message) {
        return new Intent(context, service).setAction(ACTION_MESSAGING_EVENT).putExtras(message.bundle);
    }

    public static Intent newTokenIntent(Context context, Class<? extends FirebaseMessagingService> service, String token) {
        return new Intent(context, service).setAction(ACTION_NEW_TOKEN).putExtra(EXTRA_TOKEN, token);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
