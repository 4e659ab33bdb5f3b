package com.calnevik.sdk.pojo;

/**
 * Gender of an SDK user; None when not given.
 */
public enum Gender {
    None,
    Female,
    Male
}
