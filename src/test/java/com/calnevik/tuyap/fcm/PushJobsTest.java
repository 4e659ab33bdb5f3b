/*
 * Tests push handling through the app's messaging service and PushController: foreground dialogs,
 * and the activity stacks a notification opens. deliver wraps a RemoteMessage in a delivery
 * intent, starts TuyapMessagingService with it and returns the dialog showing afterwards. started
 * drains an activity's started intents, and describe turns each into its simple class name with
 * sorted extras, so whole back stacks compare as lists of strings. stack passes alternating
 * key/value strings to processNotificationMessageFromBackground and describes the returned
 * PendingIntent's saved intents, or returns null when none comes back.
 */
package com.calnevik.tuyap.fcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.activity.FairListActivity;
import com.calnevik.tuyap.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Push: a foreground message shows the in-app dialog; a tapped notification opens its target on its back stack. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** The activities started so far in their order, each as "Class key=value ..." (extras sorted). */
    private static List<String> started(Activity activity) {
        // getNextStartedActivity gives the most recent intent first, so each one is inserted at
        // the front to restore start order. The loop consumes them, so a later call sees only
        // newer starts.
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            started.add(0, describe(next));
        return started;
    }

    private static String describe(Intent intent) {
        // The regex drops everything up to the last dot, leaving the simple class name.
        StringBuilder text = new StringBuilder(intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        Bundle extras = intent.getExtras();
        if (extras != null)
            extras.keySet().stream().sorted().forEach(key -> text.append(' ').append(key).append('=').append(extras.get(key)));
        return text.toString();
    }

    /** Delivers the message to the app's messaging service as FCM does; returns the dialog then showing. */
    private static Dialog deliver(Context context, RemoteMessage message) {
        Intent delivery = FirebaseMessagingService.newMessageIntent(context, TuyapMessagingService.class, message);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as a delivered start
        // would.
        Robolectric.buildService(TuyapMessagingService.class, delivery).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was made or the latest one is no longer showing, as for a data-only
        // message.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog also comes back when the system rebuilds its screen. */
    @Test
    public void foregroundMessageShowsDialogWhoseOkOpensTarget() {
        ActivityController<FairListActivity> screen = TestSupport.startToFairList();
        RemoteMessage message = new RemoteMessage.Builder("tuyap").setNotification("Yeni etkinlik", "İmza günü başlıyor")
                .addData("subjectEn", "New event").addData("bodyEn", "Book signing starts").addData("action", "EventDetail")
                .addData("fairId", "101").addData("eventId", "900").build();
        deliver(screen.get(), message);
        // Recreating the screen must bring the dialog back on the new instance.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The new instance from recreate is the one that must start the target's activities.
        FairListActivity fairs = screen.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog uses subjectEn and bodyEn, not the notification's own title and body.
        assertEquals("New event", text(dialog, R.id.dialog_title));
        assertEquals("Book signing starts", text(dialog, R.id.dialog_text));

        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // OK opens the target on its back stack: fair list, the fair's menu, then event 900.
        assertEquals(Arrays.asList("FairListActivity", "FairMenuActivity fairId=101", "EventDetailActivity eventId=900 fairId=101"),
                started(fairs));
    }

    /** Two messages for the same screen before a tap: each dialog opens its own target. */
    @Test
    public void secondMessageForTheSameScreenOpensItsOwnTarget() {
        FairListActivity fairs = TestSupport.startToFairList().get();
        List<Dialog> dialogs = new ArrayList<>();
        for (String eventId : new String[] {"900", "901"})
            dialogs.add(deliver(fairs, new RemoteMessage.Builder("tuyap").setNotification("Etkinlik", eventId)
                    .addData("action", "EventDetail").addData("fairId", "101").addData("eventId", eventId).build()));
        // Tapping the later dialog first must open event 901; each dialog keeps its own message's
        // data.
        dialogs.get(1).findViewById(R.id.btn_ok).performClick();
        // Index 2 is the third start of this click, since started consumed the earlier ones.
        assertEquals("EventDetailActivity eventId=901 fairId=101", started(fairs).get(2));
        dialogs.get(0).findViewById(R.id.btn_ok).performClick();
        assertEquals("EventDetailActivity eventId=900 fairId=101", started(fairs).get(2));
    }

    @Test
    public void tappedNotificationOpensTargetOnTopOfItsBackStack() {
        TestSupport.server();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("action", "ExhibitorDetail")
                .putExtra("fairId", "101").putExtra("venueId", "11").putExtra("exhibitorId", "501");
        // The splash gets the notification's extras, all as strings, as a tapped notification
        // would deliver them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // The splash finishes itself once it has started the notification's screens.
        TestSupport.waitFor("the notification's screens", splash::isFinishing);
        assertEquals(Arrays.asList("FairListActivity", "FairMenuActivity fairId=101",
                "ExhibitorDetailActivity exhibitorId=501 fairId=101 venueId=11"), started(splash));
    }

    /** A data-only message shows nothing; the title and body follow the device language, else the generic fields. */
    @Test
    public void dialogTextFollowsLanguage() {
        FairListActivity fairs = TestSupport.startToFairList().get();
        // Data only, with no notification part, so no dialog is shown and deliver returns null.
        assertNull(deliver(fairs, new RemoteMessage.Builder("tuyap").addData("subject", "S").addData("body", "B").build()));
        RemoteMessage.Builder message = new RemoteMessage.Builder("tuyap").setNotification("T", "N")
                .addData("subject", "Sale").addData("body", "Today").addData("subjectTr", "İndirim").addData("bodyTr", "Bugün")
                .addData("subjectEn", "Ignored").addData("bodyEn", "");
        Dialog generic = deliver(fairs, message.build());
        assertEquals("Sale", text(generic, R.id.dialog_title));
        // With bodyEn empty, the generic subject and body are shown, not subjectEn.
        assertEquals("Today", text(generic, R.id.dialog_text));
        Locale english = Locale.getDefault();
        // Switches the default locale to Turkish for the next two deliveries.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Both Turkish fields are set, so the Turkish subject is shown.
            assertEquals("İndirim", text(deliver(fairs, message.build()), R.id.dialog_title));
            // addData replaces bodyTr with an empty value, and the notification body N is then
            // expected.
            assertEquals("N", text(deliver(fairs, message.addData("bodyTr", "").build()), R.id.dialog_text));
        } finally {
            // The default locale is restored even when an assertion fails, so later tests keep
            // their locale.
            Locale.setDefault(english);
        }
    }

    /**
     * data must hold an even number of strings, as key/value pairs; a trailing key would index
     * past the end.
     */
    private static List<String> stack(Context context, String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2)
            bundle.putString(data[i], data[i + 1]);
        PendingIntent pending = PushController.processNotificationMessageFromBackground(context, bundle);
        if (pending == null)
            return null;
        List<String> stack = new ArrayList<>();
        // The saved intents are the whole stack the PendingIntent would open, bottom first.
        for (Intent intent : shadowOf(pending).getSavedIntents())
            stack.add(describe(intent));
        pending.cancel();
        return stack;
    }

    /** Each action's back stack from the notification's data; missing ids and unknown actions fall back. */
    @Test
    public void eachActionBuildsItsBackStack() {
        Context app = RuntimeEnvironment.getApplication();
        // Every fair-scoped stack begins with the fair list and then that fair's menu.
        List<String> hub = Arrays.asList("FairListActivity", "FairMenuActivity fairId=101");
        // SelectRegionOnMapView opens the map with the centerOnRegion action, while
        // NavigateToRegion uses navigateToRegion.
        assertEquals(Arrays.asList(hub.get(0), hub.get(1), "MapViewActivity action=centerOnRegion regionId=7 venueId=11"),
                stack(app, "action", "SelectRegionOnMapView", "fairId", "101", "venueId", "11", "regionId", "7"));
        assertEquals(Arrays.asList(hub.get(0), hub.get(1), "MapViewActivity action=navigateToRegion regionId=8 venueId=11"),
                stack(app, "action", "NavigateToRegion", "fairId", "101", "venueId", "11", "regionId", "8"));
        assertEquals(Arrays.asList(hub.get(0), hub.get(1), "ExhibitorDetailActivity exhibitorId=500 fairId=101 venueId=11"),
                stack(app, "action", "ExhibitorDetail", "fairId", "101", "venueId", "11", "exhibitorId", "500"));
        assertEquals(Arrays.asList(hub.get(0), hub.get(1), "ProductDetailActivity fairId=101 productId=600 venueId=11"),
                stack(app, "action", "ProductDetail", "fairId", "101", "venueId", "11", "productId", "600"));
        assertEquals(Arrays.asList(hub.get(0), hub.get(1), "EventDetailActivity eventId=901 fairId=101"),
                stack(app, "action", "EventDetail", "fairId", "101", "eventId", "901"));
        // No title is given, so the web page gets an empty title extra.
        assertEquals(Arrays.asList(hub.get(0), hub.get(1), "WebviewActivity title= url=http://example.com/news"),
                stack(app, "action", "WebPage", "fairId", "101", "url", "http://example.com/news"));

        // Without a venueId the exhibitor cannot open, and the stack stops at the fair's menu.
        assertEquals(hub, stack(app, "action", "ExhibitorDetail", "fairId", "101", "exhibitorId", "500"));
        assertEquals(hub, stack(app, "action", "None", "fairId", "101"));
        // Without a fairId only the fair list is left.
        assertEquals(Arrays.asList("FairListActivity"), stack(app, "action", "WebPage"));
        // No action at all gives no PendingIntent.
        assertNull(stack(app, "fairId", "101"));
        // Action names match case-sensitively, and None still counts as invalid even though it
        // opens the fair's menu.
        assertFalse(NotificationAction.isValidAction("exhibitorDetail"));
        assertFalse(NotificationAction.isValidAction("None"));
        assertTrue(NotificationAction.isValidAction("WebPage"));
    }
}
