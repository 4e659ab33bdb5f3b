package com.linkedin.platform.errors;

/**
 * Stand-in for the LinkedIn SDK's LIAuthError: why sign-in failed.
 */
public class LIAuthError {
    private final String message;

    public LIAuthError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LIAuthError: " + message;
    }
}
