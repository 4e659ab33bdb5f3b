/*
 * Turns push message data into a PendingIntent that opens a target screen on top of a back stack
 * made of the fair list and the fair menu. A foreground message arrives as a RemoteMessage: the
 * intent is built from its data map, then a local broadcast carries a title and body chosen by
 * device language, an optional image and the intent, so the app can show an in-app dialog.
 * Background data arrives as a Bundle; its known keys are copied into a map and passed to the same
 * builder. getIntentFromPushMessage reads the action and the ids, picks a builder for the screen,
 * and falls back to a default stack when that builder returns null. The public entry points catch
 * their exceptions, so a bad message gives a null intent or no broadcast.
 */
package com.calnevik.tuyap.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.calnevik.tuyap.activity.EventDetailActivity;
import com.calnevik.tuyap.activity.ExhibitorDetailActivity;
import com.calnevik.tuyap.activity.ExhibitorListActivity;
import com.calnevik.tuyap.activity.FairListActivity;
import com.calnevik.tuyap.activity.FairMenuActivity;
import com.calnevik.tuyap.activity.MapViewActivity;
import com.calnevik.tuyap.activity.ProductDetailActivity;
import com.calnevik.tuyap.activity.WebviewActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PushController {
    private static final String TAG = PushController.class.getSimpleName();

    /**
     * Action of the local broadcast sent by initiateDialogWindow, with the extras title and body
     * and, when present, imageUrl and pendingIntent; a receiver must register for it with
     * LocalBroadcastManager.
     */
    public static final String PUSH_RECEIVED_ACTION = "push_received_action";

    /**
     * The intent is built before the dialog broadcast so it can go along as an extra. The result
     * is null when the data has no "action" key or building fails, and the broadcast is still
     * attempted in that case.
     */
    public static PendingIntent processNotificationMessageFromForeground(Context context, RemoteMessage remoteMessage) {

        PendingIntent pendingIntent = null;
        try {

            Map<String, String> data = remoteMessage.getData();
            pendingIntent = getIntentFromPushMessage(context, data);

            //generate in app dialog for foreground messages
            initiateDialogWindow(context, remoteMessage, pendingIntent);

        } catch (Exception e) {
            Log.e(TAG, "decipherCreateAndPushEvent: ", e);
        }

        return pendingIntent;
    }

    /**
     * Only the eight keys below are copied, each as the Bundle's String value, and any other key
     * is ignored; a null Bundle throws into the catch, so null is returned.
     */
    public static PendingIntent processNotificationMessageFromBackground(Context context, Bundle data) {
        PendingIntent pendingIntent = null;
        try {
            //convert bundle into map
            Map<String, String> map = new HashMap<>();

            // Absent keys stay out of the map, which matters for "action": without it
            // getIntentFromPushMessage returns null instead of a default stack.
            if (data.containsKey("action"))
                map.put("action", data.getString("action"));

            if (data.containsKey("fairId"))
                map.put("fairId", data.getString("fairId"));

            if (data.containsKey("venueId"))
                map.put("venueId", data.getString("venueId"));

            if (data.containsKey("regionId"))
                map.put("regionId", data.getString("regionId"));

            if (data.containsKey("exhibitorId"))
                map.put("exhibitorId", data.getString("exhibitorId"));

            if (data.containsKey("eventId"))
                map.put("eventId", data.getString("eventId"));

            if (data.containsKey("productId"))
                map.put("productId", data.getString("productId"));

            if (data.containsKey("url"))
                map.put("url", data.getString("url"));

            pendingIntent = getIntentFromPushMessage(context, map);
        } catch (Exception e) {
            Log.e(TAG, "decipherCreateAndPushEvent: ", e);
        }

        return pendingIntent;
    }

    /**
     * Requires an "action" key; without one the result is null, not the default stack. Ids are
     * parsed with getLongField, so a missing or non-numeric id becomes 0 and fails the builders'
     * positive-id checks.
     */
    private static PendingIntent getIntentFromPushMessage(Context context, Map data) {

        PendingIntent pendingIntent = null;
        try {
            if (data != null && data.containsKey("action")) {

                // If "action" maps to null, the equals calls below throw and the catch returns
                // null.
                String action = getStringField("action", data);
                long fairId = getLongField("fairId", data);
                long venueId = getLongField("venueId", data);
                long regionId = getLongField("regionId", data);
                long exhibitorId = getLongField("exhibitorId", data);
                long eventId = getLongField("eventId", data);
                long productId = getLongField("productId", data);
                String url = getStringField("url", data);

                // Actions are matched by exact enum name, and "None" or an unknown name matches no
                // branch and falls to the default stack. For example, "ExhibitorDetail" with
                // exhibitorId "12" and venueId "3" but no fairId gives fairId 0, the builder
                // returns null, and the default stack opens only the fair list.
                if (action.equals(NotificationAction.SelectRegionOnMapView.name())) {
                    pendingIntent = getIntentToOpenMapView(context, regionId, venueId, fairId, "centerOnRegion");
                } else if (action.equals(NotificationAction.NavigateToRegion.name())) {
                    pendingIntent = getIntentToOpenMapView(context, regionId, venueId, fairId, "navigateToRegion");
                } else if (action.equals(NotificationAction.ExhibitorDetail.name())) {
                    pendingIntent = getIntentToOpenExhibitorDetails(context, exhibitorId, venueId, fairId);
                } else if (action.equals(NotificationAction.ProductDetail.name())) {
                    pendingIntent = getIntentToOpenProductDetails(context, productId, venueId, fairId);
                } else if (action.equals(NotificationAction.EventDetail.name())) {
                    pendingIntent = getIntentToOpenEventDetails(context, fairId, eventId);
                } else if (action.equals(NotificationAction.WebPage.name())) {
                    pendingIntent = getIntentToOpenWebPage(context, url, fairId);
                }

                //handle if pending intent was not created above
                if (pendingIntent == null)
                    pendingIntent = getDefaultIntent(context, fairId);
            }
        } catch (Exception ex) {
            Log.e(TAG, "getIntentFromPushMessage: ", ex);
        }

        return pendingIntent;
    }

    /**
     * The notification's own title and body are the defaults, and data fields may replace them. A
     * message without a notification payload has a null getNotification(), so the catch logs it
     * and nothing is broadcast.
     */
    private static void initiateDialogWindow(Context context, RemoteMessage remoteMessage, PendingIntent pendingIntent) {

        try {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            String imageUrl = null;

            //select message data fields according to the device language
            Map<String, String> data = remoteMessage.getData();
            if (data != null && data.size() > 0) {
                // On a Turkish-language device only the Tr pair is considered, with no fallback to
                // the generic pair; on other devices the En pair wins, then the generic one. For
                // example, a German device with subject and body but an empty bodyEn shows the
                // generic pair.
                if (Locale.getDefault().getLanguage().equals("tr")) {
                    // Only the body has to be non-empty; an empty subject still replaces the
                    // notification title.
                    if (data.containsKey("subjectTr") && data.containsKey("bodyTr") && !data.get("bodyTr").isEmpty()) {
                        title = data.get("subjectTr");
                        body = data.get("bodyTr");
                    }
                } else {
                    if (data.containsKey("subjectEn") && data.containsKey("bodyEn") && !data.get("bodyEn").isEmpty()) {
                        title = data.get("subjectEn");
                        body = data.get("bodyEn");
                    } else if (data.containsKey("subject") && data.containsKey("body") && !data.get("body").isEmpty()) {
                        //fall back to the generic subject/body fields
                        title = data.get("subject");
                        body = data.get("body");
                    }
                }

                // An empty imageUrl is read here but dropped below, so receivers see the extra
                // only when it has a non-empty value.
                if (data.containsKey("imageUrl"))
                    imageUrl = data.get("imageUrl");
            }

            Intent intent = new Intent(PUSH_RECEIVED_ACTION);
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            if (imageUrl != null && !imageUrl.isEmpty())
                intent.putExtra("imageUrl", imageUrl);

            // Receivers must handle a missing pendingIntent extra, because no intent is built when
            // "action" is absent.
            if (pendingIntent != null)
                intent.putExtra("pendingIntent", pendingIntent);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            Log.e(TAG, "initiateDialogWindow: ", e);
        }
    }

    /**
     * A missing key makes Long.valueOf(null) throw NumberFormatException, so absent and
     * non-numeric values both become 0: "42" gives 42, "abc" gives 0, and "-5" gives -5, which the
     * builders' > 0 checks still reject.
     */
    private static long getLongField(String fieldName, Map data) {
        try {
            return Long.valueOf((String) data.get(fieldName));
        } catch (Exception ex) {
            return 0L;
        }
    }

    /**
     * Parses like getLongField but returns null on missing or bad input, which keeps an absent
     * value apart from 0.
     */
    private static Long getLongFieldOrNull(String fieldName, Map data) {
        try {
            return Long.valueOf((String) data.get(fieldName));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A missing key gives null, and a non-String value makes the cast throw, which also gives
     * null.
     */
    protected static String getStringField(String fieldName, Map data) {
        try {
            return (String) data.get(fieldName);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Needs positive region, venue and fair ids and a non-empty action, otherwise returns null;
     * the action string reaches the map screen as its "action" extra. Ids outside the int range
     * wrap when cast for the request code, so 4294967297 becomes 1.
     */
    public static PendingIntent getIntentToOpenMapView(Context context, long regionId, long venueId, long fairId, String action) {
        PendingIntent resultPendingIntent = null;

        try {
            if (regionId > 0L && venueId > 0L && fairId > 0L && action != null && !action.isEmpty()) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // The fair list sits at the bottom, then the fair menu for fairId, then the target
                // screen on top, so Back from the target leads to the fair menu and then to the
                // fair list.
                stackBuilder.addNextIntent(getIntentToFairList(context));
                stackBuilder.addNextIntent(getIntentToFairMenu(context, fairId));
                stackBuilder.addNextIntent(getIntentToMapView(context, venueId, regionId, action));
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once. The target's id is the
                // request code, so a message for another target of the same screen gets its own.
                resultPendingIntent = stackBuilder.getPendingIntent((int) regionId, PendingIntent.FLAG_ONE_SHOT);
            }
        } catch (Exception ex) {
            Log.e(TAG, "getIntentToSelectOnMapView: ", ex);
        }

        return resultPendingIntent;
    }

    /**
     * Builds the same three-level stack with exhibitor details on top, and needs positive
     * exhibitor, venue and fair ids.
     */
    private static PendingIntent getIntentToOpenExhibitorDetails(Context context, long exhibitorId, long venueId, long fairId) {
        PendingIntent resultPendingIntent = null;
        if (exhibitorId > 0L && venueId > 0L && fairId > 0L) {
            try {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(getIntentToFairList(context));
                stackBuilder.addNextIntent(getIntentToFairMenu(context, fairId));
                stackBuilder.addNextIntent(getIntentToExhibitorDetails(context, fairId, venueId, exhibitorId));
                resultPendingIntent = stackBuilder.getPendingIntent((int) exhibitorId, PendingIntent.FLAG_ONE_SHOT);
            } catch (Exception ex) {
                Log.e(TAG, "getIntentToOpenExhibitorDetails: ", ex);
            }
        }
        return resultPendingIntent;
    }

    /**
     * Mirrors the exhibitor builder for product details, keyed by productId.
     */
    private static PendingIntent getIntentToOpenProductDetails(Context context, long productId, long venueId, long fairId) {
        PendingIntent resultPendingIntent = null;

        if (productId > 0L && venueId > 0L && fairId > 0L) {
            try {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(getIntentToFairList(context));
                stackBuilder.addNextIntent(getIntentToFairMenu(context, fairId));
                stackBuilder.addNextIntent(getIntentToProductDetails(context, fairId, venueId, productId));
                resultPendingIntent = stackBuilder.getPendingIntent((int) productId, PendingIntent.FLAG_ONE_SHOT);
            } catch (Exception ex) {
                Log.e(TAG, "getIntentToOpenProductDetails: ", ex);
            }
        }
        return resultPendingIntent;
    }

    /**
     * No venue id is needed here; only the event and fair ids must be positive.
     */
    private static PendingIntent getIntentToOpenEventDetails(Context context, long fairId, long eventId) {
        PendingIntent resultPendingIntent = null;
        if (eventId > 0 && fairId > 0) {
            try {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(getIntentToFairList(context));
                stackBuilder.addNextIntent(getIntentToFairMenu(context, fairId));
                stackBuilder.addNextIntent(getIntentToEventDetails(context, fairId, eventId));
                resultPendingIntent = stackBuilder.getPendingIntent((int) eventId, PendingIntent.FLAG_ONE_SHOT);
            } catch (Exception ex) {
                Log.e(TAG, "generateAPendingIntentForEventDetail: ", ex);
            }
        }
        return resultPendingIntent;
    }

    private static PendingIntent getIntentToOpenWebPage(Context context, String url, long fairId) {
        PendingIntent result = null;
        try {
            // A null url throws here and the catch returns null. Unlike the other builders, fairId
            // is not checked, so a message without one puts fairId 0 on the fair menu intent.
            if (!url.isEmpty()) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(getIntentToFairList(context));
                stackBuilder.addNextIntent(getIntentToFairMenu(context, fairId));
                stackBuilder.addNextIntent(getIntentToWebView(context, url));
                // The url's hashCode is used as the request code, so it may be negative and two
                // different URLs can share a code.
                result = stackBuilder.getPendingIntent(url.hashCode(), PendingIntent.FLAG_ONE_SHOT);
            }
        } catch (Exception ex) {
            Log.e(TAG, "getIntentToOpenWebPage: ", ex);
        }

        return result;
    }


    private static Intent getIntentToFairList(Context context) {
        return new Intent(context, FairListActivity.class);
    }

    /**
     * Ids are stored with putExtra(String, long), so the receiving screen has to read them with
     * getLongExtra; an int getter finds no value of that type.
     */
    private static Intent getIntentToFairMenu(Context context, long fairId) {
        Intent fairIntent = new Intent(context, FairMenuActivity.class);
        fairIntent.putExtra("fairId", fairId);
        return fairIntent;
    }

    private static Intent getIntentToExhibitorList(Context context, long fairId) {
        Intent exhibitorListIntent = new Intent(context, ExhibitorListActivity.class);
        exhibitorListIntent.putExtra("fairId", fairId);
        return exhibitorListIntent;
    }

    private static Intent getIntentToExhibitorDetails(Context context, long fairId, long venueId, long exhibitorId) {
        Intent exhibitorDetailIntent = new Intent(context, ExhibitorDetailActivity.class);
        exhibitorDetailIntent.putExtra("fairId", fairId);
        exhibitorDetailIntent.putExtra("venueId", venueId);
        exhibitorDetailIntent.putExtra("exhibitorId", exhibitorId);
        return exhibitorDetailIntent;
    }

    private static Intent getIntentToProductDetails(Context context, long fairId, long venueId, long productId) {
        Intent productDetailIntent = new Intent(context, ProductDetailActivity.class);
        productDetailIntent.putExtra("fairId", fairId);
        productDetailIntent.putExtra("venueId", venueId);
        productDetailIntent.putExtra("productId", productId);
        return productDetailIntent;
    }

    private static Intent getIntentToMapView(Context context, long venueId, long regionId, String action) {
        Intent mapViewIntent = new Intent(context, MapViewActivity.class);
        mapViewIntent.putExtra("venueId", venueId);
        mapViewIntent.putExtra("regionId", regionId);
        mapViewIntent.putExtra("action", action);
        return mapViewIntent;
    }

    private static Intent getIntentToEventDetails(Context context, long fairId, long eventId) {
        Intent eventDetailsIntent = new Intent(context, EventDetailActivity.class);
        eventDetailsIntent.putExtra("fairId", fairId);
        eventDetailsIntent.putExtra("eventId", eventId);
        return eventDetailsIntent;
    }

    private static Intent getIntentToWebView(Context context, String url) {
        Intent webViewIntent = new Intent(context, WebviewActivity.class);
        webViewIntent.putExtra("url", url);
        webViewIntent.putExtra("title", "");
        return webViewIntent;
    }

    //fallback back stack: fair list, plus the fair menu when a fair is given
    private static PendingIntent getDefaultIntent(Context context, long fairId) {

        // Created outside the try because getPendingIntent at the end uses it.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        try {
            stackBuilder.addNextIntent(getIntentToFairList(context));

            //add fair menu intent if fair is available
            if (fairId != 0)
                stackBuilder.addNextIntent(getIntentToFairMenu(context, fairId));

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        // The request code is fairId, so a message with no fair uses 0 and opens only the fair
        // list, while fairId 7 opens the fair list and that fair's menu under request code 7.
        return stackBuilder.getPendingIntent((int) fairId, PendingIntent.FLAG_ONE_SHOT);
    }
}
