package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

/**
 * Stand-in for the LinkedIn SDK's AuthListener.
 */
public interface AuthListener {
    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
