package com.calnevik.sdk.error;

/**
 * Failure of an SDK call, wrapping the exception that caused it.
 */
public class SdkException extends Exception {

    public SdkException(Exception cause) {
        super(cause);
    }
}
