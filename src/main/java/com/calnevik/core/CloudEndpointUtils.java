package com.calnevik.core;

import com.calnevik.tuyap.BuildConfig;
import com.google.api.client.googleapis.services.AbstractGoogleClient;

/**
 * Points Cloud Endpoints clients at the server of the one server setting
 * (BuildConfig.SERVER_URL).
 */
public class CloudEndpointUtils {

    public static final String ROOT_URL = BuildConfig.SERVER_URL + "_ah/api/";

    /**
     * Sets the root URL and returns the same builder.
     */
    public static <B extends AbstractGoogleClient.Builder> B updateBuilder(B builder) {
        builder.setRootUrl(ROOT_URL);
        return builder;
    }
}
