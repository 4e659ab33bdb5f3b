/*
 * Exercises the splash start and the rules for storing fairs: device registration, the
 * forced-update and no-internet dialogs, and how a later start's fair list updates the fairs in
 * the Realm database. Tests either let a splash run its own start or build one with no active
 * network and hand it a FairAppInitResponse through onTaskFinished. endpoint builds a client so a
 * test can fetch a response, change it or send a request again. realm and fair read back what the
 * app stored. Checks on the next screen poll getNextStartedActivity with waitFor, because storing
 * and starting it finish after setup returns.
 */
package com.calnevik.tuyap.activity;

import static com.calnevik.tuyap.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.core.ResponseCache;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.FairAppInitResponse;
import com.calnevik.endpoint.indooraendpoint.model.RegisterResponse;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.model.Contact;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Filter;
import com.calnevik.tuyap.model.Hall;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.ProductCategory;
import com.calnevik.tuyap.model.Promotion;
import com.calnevik.tuyap.model.Stand;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;

import io.realm.Realm;
import io.realm.RealmObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Start jobs: device registration and stored fairs, forced update, no internet, the fair-storing rules. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The device id the cached registration must carry; the same id is registered again below.
     */
    private static final String DEVICE = "5e1f2a9c0b7d4e31";

    @Test
    public void startRegistersDeviceOnServerAndStoresFairsInServerOrder() throws IOException {
        TestSupport.startFromSplash();
        RegisterResponse cached = ResponseCache.getCachedResponse();
        assertEquals(DEVICE, cached.getDeviceId());
        // Sending the same device id again must succeed.
        RegisterResponse again = endpoint().registerDevice(DEVICE, "tuyap-visitor-7f3a", "", "", "", "", "", "", "",
                "Android", "", "com.calnevik.tuyap", "", "", "").execute();
        assertEquals("Success", again.getResultCode());
        // The repeat keeps the first registeredAt, so registering twice does not reset the
        // registration time.
        assertEquals(cached.getRegisteredAt().getValue(), again.getRegisteredAt().getValue());

        assertEquals(4, realm().where(Fair.class).count());
        for (int i = 0; i < 4; i++) {
            // Fairs 101 to 104 get orders 0 to 3, the order the server listed them.
            assertEquals(i, fair(101 + i).getOrder());
            // Each new fair starts flagged for update; downloadDetails relies on the flag clearing
            // once details arrive.
            assertTrue(fair(101 + i).isNeedUpdate());
        }
    }

    @Test
    public void outdatedVersionShowsUpdateDialogWhoseOkFinishesAndStoresNothing() throws IOException {
        TestSupport.server();
        FairAppInitResponse response = endpoint().getFairAppInitResponse("en").execute();
        // The settings are changed on the client before use: with enforceVersion set,
        // currentVersion 1.4.0 must trigger the update dialog.
        response.getFairAppSettings().set("enforceVersion", true).set("currentVersion", "1.4.0");
        // The offline splash skips its own start, so only the response handed in here is
        // processed.
        SplashActivity splash = offlineSplash();
        splash.onTaskFinished(response);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_app), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Declining to continue leaves the app settings unset and stores no fairs.
        assertNull(TuyapApplication.getInstance().getAppSettings());
        assertEquals(0, realm().where(Fair.class).count());

        // With currentVersion 1.3.7 the same response no longer forces an update and goes on to
        // the fair list.
        response.getFairAppSettings().set("currentVersion", "1.3.7");
        SplashActivity current = offlineSplash();
        current.onTaskFinished(response);
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait, since a second
        // getNextStartedActivity call would return nothing.
        waitFor("the fair list", () -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
        assertEquals(FairListActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(4, realm().where(Fair.class).count());
    }

    @Test
    public void withoutNetworkSplashShowsNoInternetDialogWhoseOkFinishes() {
        TestSupport.server();
        // With no active network the dialog is already showing once setup returns.
        SplashActivity splash = offlineSplash();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.no_internet_connection), message(dialog));
        // Not cancelable, so the dialog can only be left through its button.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Detail keys stay unique; a second start keeps, replaces or deletes the stored fairs. */
    @Test
    public void storedFairsAreKeptReplacedOrDeletedByTheNextStart() throws IOException {
        TestSupport.server();
        // This splash has a network and runs its own start; it is reused below for the second
        // start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the fair list", () -> shadowOf(splash).getNextStartedActivity() != null);
        // Opening each fair's menu downloads its details, which fills the contacts and filters
        // read next.
        downloadDetails(101);
        downloadDetails(102);
        List<Long> ids = new ArrayList<>();
        for (long fairId : new long[] {101, 102}) {
            for (Contact contact : fair(fairId).getContacts())
                ids.add((long) contact.getId());
            filterIds(fair(fairId).getFilters(), ids);
        }
        // Contact and filter ids gathered from both fairs must have no duplicates, so details of
        // one fair never overwrite the other's.
        assertEquals(ids.size(), new HashSet<>(ids).size());
        assertEquals("Ankara Fair Centre, Yenimahalle, Ankara", fair(102).getContacts().get(0).getInfo());
        // Each fair keeps its own contact text, so the two downloads did not mix.
        assertEquals("Fair and Congress Centre, Büyükçekmece, Istanbul", fair(101).getContacts().get(0).getInfo());

        FairAppInitResponse response = endpoint().getFairAppInitResponse("en").execute();
        // Index 0 is fair 101 and index 2 is fair 103, as the assertions below show.
        com.calnevik.endpoint.indooraendpoint.model.Fair newer = response.getFairs().get(0);
        com.calnevik.endpoint.indooraendpoint.model.Fair same = response.getFairs().get(2);
        // Fair 101 gets a modifiedDate 1000 ms later, which marks it as changed.
        newer.set("modifiedDate", new DateTime(newer.getModifiedDate().getValue() + 1000));
        // Fair 103 is renamed but keeps its modifiedDate.
        same.set("nameEn", "Renamed");
        // The new list puts 103 first and 101 second, and leaves 102 out.
        response.set("fairs", Arrays.asList(same, newer));
        splash.onTaskFinished(response);
        // The intent from the first start was consumed at the first wait, so this waits for a new
        // one.
        waitFor("the fair list again", () -> shadowOf(splash).getNextStartedActivity() != null);

        assertEquals(0, fair(103).getOrder());
        // The rename is ignored because the date did not change: 103 keeps its stored name and
        // only its order moves to 0.
        assertEquals("Izmir Building Fair 2025", fair(103).getName());
        assertEquals(1, fair(101).getOrder());
        assertTrue(fair(101).isNeedUpdate());
        // The newer 101 moves to order 1, is flagged for update again and loses its downloaded
        // exhibitors.
        assertTrue(fair(101).getExhibitors().isEmpty());
        // Fair 102 was not in the list, so it is deleted.
        assertNull(fair(102));
        for (Class<? extends RealmObject> held : Arrays.asList(Exhibitor.class, Product.class, Event.class, Stand.class,
                Hall.class, Filter.class, ProductCategory.class, Promotion.class, Contact.class))
            assertEquals(held.getSimpleName(), 0, realm().where(held).count());
    }

    /**
     * Depth-first through subcategories, so ids at every nesting level are collected.
     */
    private static void filterIds(List<Filter> filters, List<Long> into) {
        for (Filter filter : filters) {
            into.add(filter.getId());
            filterIds(filter.getSubCategories(), into);
        }
    }

    private static void downloadDetails(long fairId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FairMenuActivity.class).putExtra("fairId", fairId);
        Robolectric.buildActivity(FairMenuActivity.class, intent).setup();
        // Building the menu screen starts the download; it is done when the fair's update flag
        // clears.
        waitFor("the details of fair " + fairId, () -> !fair(fairId).isNeedUpdate());
    }

    /** A splash started without an active network, so its own start does not run. */
    private static SplashActivity offlineSplash() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before setup makes the splash find no connection at
        // creation.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String message(AlertDialog dialog) {
        // The standard dialog message view holds the text set as the AlertDialog's message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Indooraendpoint endpoint() {
        // A separate client built through CloudEndpointUtils.updateBuilder, used to fetch a
        // response or send a request directly.
        return CloudEndpointUtils.updateBuilder(new Indooraendpoint.IndooraendpointBuilder(
                new NetHttpTransport(), new JacksonFactory(), null)).build();
    }

    private static Realm realm() {
        return Realm.getDefaultInstance();
    }

    private static Fair fair(long id) {
        // Returns null when no fair has the id, which the deletion check on 102 relies on.
        return realm().where(Fair.class).equalTo("id", id).findFirst();
    }
}
