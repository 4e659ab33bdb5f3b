package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the LinkedIn SDK's LISessionManager (a sign-in service through the LinkedIn app):
 * init signs in at once by taking an access token from the local server's GET linkedin/oauth/token.
 */
public class LISessionManager {
    private static LISessionManager instance;

    private final LISession session = new LISession();

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new LISessionManager();
        }
        return instance;
    }

    /**
     * The listener is called on the main looper: onAuthSuccess once the token is kept, else
     * onAuthError. The last argument (offer the app store) has no use here.
     */
    public void init(Activity activity, Scope scope, final AuthListener listener, boolean showGoToAppStoreDialog) {
        String url = LocalServerCall.LINKEDIN_URL + "oauth/token?scope=" + Uri.encode(scope.toString());
        new LocalServerCall(url, null) {
            @Override
            void onAnswer(int statusCode, String body) {
                String token = null;
                if (statusCode == 200) {
                    try {
                        token = new JSONObject(body).optString("access_token", null);
                    } catch (JSONException e) {
                        token = null;
                    }
                }
                if (token == null || token.isEmpty()) {
                    listener.onAuthError(new LIAuthError("no access token (HTTP " + statusCode + ")"));
                    return;
                }
                session.setAccessToken(token);
                listener.onAuthSuccess();
            }

            @Override
            void onFailure(Exception e) {
                listener.onAuthError(new LIAuthError(e.toString()));
            }
        }.start();
    }

    /**
     * Never null; isValid() tells whether a member is signed in.
     */
    public LISession getSession() {
        return session;
    }

    public void clearSession() {
        session.setAccessToken(null);
    }

    /**
     * The real SDK finishes sign-in here with the LinkedIn app's answer; the stand-in's sign-in
     * opens no activity, so there is nothing to do.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
