package com.linkedin.platform.listeners;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the LinkedIn SDK's ApiResponse: the answer of an API request.
 */
public class ApiResponse {
    private final String responseData;

    public ApiResponse(String responseData) {
        this.responseData = responseData;
    }

    /**
     * Null when the answer is not a JSON object.
     */
    public JSONObject getResponseDataAsJson() {
        try {
            return new JSONObject(responseData);
        } catch (JSONException e) {
            return null;
        }
    }
}
