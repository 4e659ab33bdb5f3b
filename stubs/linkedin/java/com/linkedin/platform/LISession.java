package com.linkedin.platform;

/**
 * Stand-in for the LinkedIn SDK's LISession: the access token of the signed-in member, if any.
 */
public class LISession {
    private String accessToken;

    public boolean isValid() {
        return accessToken != null;
    }

    String getAccessToken() {
        return accessToken;
    }

    void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
