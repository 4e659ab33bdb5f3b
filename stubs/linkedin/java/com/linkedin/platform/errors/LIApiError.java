package com.linkedin.platform.errors;

/**
 * Stand-in for the LinkedIn SDK's LIApiError: why an API request failed.
 */
public class LIApiError extends Exception {

    public LIApiError(String message, Throwable cause) {
        super(message, cause);
    }
}
