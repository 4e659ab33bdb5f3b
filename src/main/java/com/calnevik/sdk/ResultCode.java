package com.calnevik.sdk;

/**
 * Result codes of the SDK. The server sends a device registration's code as the name of one of
 * these; Error is the SDK's own code for any other failure.
 */
public enum ResultCode {
    Success,
    MissingParameter,
    InvalidAppKey,
    Error
}
