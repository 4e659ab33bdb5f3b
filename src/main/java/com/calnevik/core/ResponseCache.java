package com.calnevik.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnevik.endpoint.indooraendpoint.model.RegisterResponse;
import com.google.api.client.json.jackson2.JacksonFactory;

import java.io.IOException;

/**
 * Keeps the last successful device registration in the app's preferences, as JSON, so that an
 * offline start can go on with it.
 */
public class ResponseCache {

    private static final String PREFERENCES_NAME = "calnevik_response_cache";
    private static final String KEY_REGISTER_RESPONSE = "register_response";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveResponse(RegisterResponse response) {
        if (preferences == null) {
            return;
        }
        try {
            preferences.edit().putString(KEY_REGISTER_RESPONSE, JacksonFactory.getDefaultInstance().toString(response)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing was saved (or init was not called).
     */
    public static RegisterResponse getCachedResponse() {
        String json = preferences == null ? null : preferences.getString(KEY_REGISTER_RESPONSE, null);
        if (json == null) {
            return null;
        }
        try {
            return JacksonFactory.getDefaultInstance().fromString(json, RegisterResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
