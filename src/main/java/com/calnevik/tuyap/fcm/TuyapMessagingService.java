package com.calnevik.tuyap.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;

/**
 * Receives push messages while the app runs and hands them to PushController, which broadcasts
 * them for the in-app dialog. A new token is stored in preferences.
 */
public class TuyapMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushController.processNotificationMessageFromForeground(this, remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        SharedPreferenceUtility.setToken(this, token);
    }
}
