package com.calnevik.fairsdk;

/**
 * Hands out the one CalnevikFair of the app.
 */
public class CalnevikFairFactory {

    private static CalnevikFair calnevikFair;

    public static synchronized CalnevikFair getCalnevikFair() {
        if (calnevikFair == null) {
            calnevikFair = new CalnevikFair();
        }
        return calnevikFair;
    }
}
