package com.calnevik.sdk;

/**
 * Answer of the SDK initialisation, on the main thread.
 */
public interface CalnevikListener {

    void onCalnevikInitialized();

    void onCalnevikError(String errorCode, String errorMessage);
}
