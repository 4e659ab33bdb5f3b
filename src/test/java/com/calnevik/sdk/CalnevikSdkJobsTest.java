/*
 * Registers the device with the Calnevik SDK against the local server, both through the app's
 * initCalnevik and directly with the Register and RegisterUser tasks. Every listener answer goes
 * into an AtomicReference that the test waits on, and the Register callback turns its three
 * outcomes into a response, an exception or a "code:message" string, so one assertion can tell
 * them apart. Successful registrations are cached by ResponseCache and answered again when the
 * server is down; clearing the "calnevik_response_cache" preferences removes that fallback. Before
 * each test the SDK's static instance is cleared.
 */
package com.calnevik.sdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.calnevik.core.ResponseCache;
import com.calnevik.endpoint.indooraendpoint.model.RegisterResponse;
import com.calnevik.endpoint.indooraendpoint.model.UserModel;
import com.calnevik.sdk.asynctask.Register;
import com.calnevik.sdk.asynctask.RegisterUser;
import com.calnevik.sdk.error.SdkException;
import com.calnevik.stub.server.LocalServer;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.singleton.TuyapApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Device registration of the Calnevik SDK against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CalnevikSdkJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetSdk() throws Exception {
        // Sets the static "instance" field to null by reflection, so init in each test registers
        // again instead of reusing an SDK from an earlier test.
        java.lang.reflect.Field instance = CalnevikSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The app's SDK start registers the device: initialised, response cached, device kept by the server. */
    @Test
    public void initRegistersDevice() {
        TestSupport.server();
        assertEquals("Initialized", init());

        RegisterResponse cached = ResponseCache.getCachedResponse();
        assertEquals("Success", cached.getResultCode());
        assertEquals("5e1f2a9c0b7d4e31", cached.getDeviceId());
        // A second registration with the same key gives the same registeredAt, which shows the
        // server kept the first device.
        RegisterResponse again = (RegisterResponse) register(app.getString(R.string.calnevik_app_key));
        assertEquals(cached.getRegisteredAt(), again.getRegisteredAt());
    }

    /** Failure result codes reach the listener and are not cached. */
    @Test
    public void failureCodesAreReported() {
        TestSupport.server();
        assertEquals("InvalidAppKey:InvalidAppKey", register("wrong-key"));

        // With no ANDROID_ID the SDK answers MissingParameter; since neither call in this test
        // succeeded, the cache must still be empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals("MissingParameter:MissingParameter", init());
        assertNull(ResponseCache.getCachedResponse());
    }

    /** Offline, the last successful registration is answered again; with none cached, the device's and the user's registrations answer their error on the main thread. */
    @Test
    public void offlineUsesCachedRegistration() {
        LocalServer server = TestSupport.server();
        String key = app.getString(R.string.calnevik_app_key);
        RegisterResponse first = (RegisterResponse) register(key);
        // Stopping the server makes the next registration offline, so only the cache can answer.
        server.stop();

        RegisterResponse offline = (RegisterResponse) register(key);
        assertEquals(first.getDeviceId(), offline.getDeviceId());
        assertEquals(first.getRegisteredAt(), offline.getRegisteredAt());

        // commit writes at once, so the next registration finds no cached answer and must fail
        // with an SdkException.
        app.getSharedPreferences("calnevik_response_cache", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(register(key) instanceof SdkException);
        AtomicReference<Object> answer = new AtomicReference<>();
        new RegisterUser(new RegisterUser.UserCallback() {
            @Override public void onUserRegistered(UserModel user) { answer.set(user); }
            @Override public void onError(SdkException exception) { answer.set(onMainThread(exception)); }
        }, app, null).execute(new UserModel().setAppUserId("MT100001"));
        TestSupport.waitFor("the user registration", () -> answer.get() != null);
        assertTrue(answer.get() instanceof SdkException);
    }

    /**
     * An error answered off the main looper is swapped for a string, so the instanceof
     * SdkException assertions fail unless errors come on the main thread.
     */
    private static Object onMainThread(Object answer) {
        return Looper.myLooper() == Looper.getMainLooper() ? answer : "answered off the main thread";
    }

    private String init() {
        AtomicReference<String> answer = new AtomicReference<>();
        // initCalnevik needs an Activity, so a Robolectric activity is built and set up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TuyapApplication.getInstance().initCalnevik(activity, new CalnevikListener() {
            @Override public void onCalnevikInitialized() { answer.set("Initialized"); }
            @Override public void onCalnevikError(String code, String message) { answer.set(code + ":" + message); }
        }, "token");
        TestSupport.waitFor("the SDK's answer", () -> answer.get() != null);
        return answer.get();
    }

    private Object register(String appKey) {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Sends the app key, the app id from resources and null as the third argument.
        new Register(callback(answer), app).execute(appKey, app.getString(R.string.calnevik_app_id), null);
        TestSupport.waitFor("the registration", () -> answer.get() != null);
        return answer.get();
    }

    private static Register.RegisterCallback callback(AtomicReference<Object> answer) {
        return new Register.RegisterCallback() {
            @Override public void onRegistered(RegisterResponse response) { answer.set(response); }
            @Override public void onError(SdkException exception) { answer.set(onMainThread(exception)); }
            @Override public void onFailure(String code, String message) { answer.set(code + ":" + message); }
        };
    }
}
