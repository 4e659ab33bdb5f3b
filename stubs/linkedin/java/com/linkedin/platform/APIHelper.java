package com.linkedin.platform;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

/**
 * Stand-in for the LinkedIn SDK's APIHelper: a request to "https://api.linkedin.com/..." goes to
 * the local server's "linkedin/..." with the session's token as a Bearer header.
 */
public class APIHelper {
    private static final String LINKEDIN_API_URL = "https://api.linkedin.com/";

    private static APIHelper instance;

    public static synchronized APIHelper getInstance(Context context) {
        if (instance == null) {
            instance = new APIHelper();
        }
        return instance;
    }

    /**
     * The listener is called on the main looper.
     */
    public void getRequest(Context context, String url, final ApiListener apiListener) {
        if (url.startsWith(LINKEDIN_API_URL)) {
            url = LocalServerCall.LINKEDIN_URL + url.substring(LINKEDIN_API_URL.length());
        }
        String token = LISessionManager.getInstance(context).getSession().getAccessToken();
        new LocalServerCall(url, token) {
            @Override
            void onAnswer(int statusCode, String body) {
                if (statusCode >= 200 && statusCode < 300) {
                    apiListener.onApiSuccess(new ApiResponse(body));
                } else {
                    apiListener.onApiError(new LIApiError("HTTP " + statusCode + ": " + body, null));
                }
            }

            @Override
            void onFailure(Exception e) {
                apiListener.onApiError(new LIApiError(e.toString(), e));
            }
        }.start();
    }
}
