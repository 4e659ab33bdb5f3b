/*
 * Names the actions a push message may request; isValidAction accepts a string only when it
 * exactly matches one of them other than None.
 */
package com.calnevik.tuyap.fcm;

public enum NotificationAction {
    SelectRegionOnMapView,
    NavigateToRegion,
    ExhibitorDetail,
    ProductDetail,
    EventDetail,
    WebPage,
    None;

    public static boolean isValidAction(String action) {
        if (action == null || action.isEmpty())
            return false;

        //exclude none for this case
        if (None.name().equals(action))
            return false;

        for (NotificationAction a : values()) {
            // The match is case-sensitive, so "webpage" is rejected.
            if (a.name().equals(action))
                return true;
        }

        return false;
    }
}
