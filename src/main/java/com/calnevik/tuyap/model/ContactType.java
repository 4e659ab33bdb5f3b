package com.calnevik.tuyap.model;

/**
 * Contact stores these names as text. Renaming a constant breaks parsing of values already stored.
 */
public enum ContactType {
    ADDRESS, PHONE, FAX, EMAIL, WEB, VIDEO, CATALOGUE, INFO
}
