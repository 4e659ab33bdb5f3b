package com.calnevik.core.exception;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Error of the Calnevik core, and the test that tells a connection failure from other errors.
 */
public class CalnevikCoreException extends Exception {

    /**
     * True when the exception, or one of its causes, says the server could not be reached: refused
     * connection, unknown host, no route or timeout.
     */
    public static boolean isConnectivityException(Exception exception) {
        for (Throwable t = exception; t != null; t = t.getCause()) {
            if (t instanceof ConnectException || t instanceof UnknownHostException
                    || t instanceof NoRouteToHostException || t instanceof SocketTimeoutException) {
                return true;
            }
        }
        return false;
    }
}
