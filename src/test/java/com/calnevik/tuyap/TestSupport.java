package com.calnevik.tuyap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;


import com.calnevik.stub.server.LocalServer;
import com.calnevik.tuyap.activity.FairListActivity;
import com.calnevik.tuyap.activity.FairMenuActivity;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the tests: the local server, waiting on the main looper, the app's start. */
public final class TestSupport {
    private TestSupport() {}

    static {
        // -Dtuyap.log=true shows the app's log
        if (Boolean.getBoolean("tuyap.log"))
            org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * Starts the local server. The host device gets what a real one always has: its ANDROID_ID and
     * the installed app's signature.
     */
    public static LocalServer server() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f2a9c0b7d4e31");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID).signatures = new Signature[] {new Signature("3082")};
        resetProcessState();
        LocalServer.start().stop();
        return LocalServer.start();
    }

    /** Robolectric keeps static fields from test to test; a real start of the app begins without them. */
    private static void resetProcessState() {
        try {
            setStatic(LoginManager.class, "loginType", LoginManager.LoginType.NONE);
            setStatic(LoginManager.class, "userId", null);
            setStatic(LoginManager.class, "loggedIn", false);
            setStatic(LoginManager.class, "user", null);
            setStatic(FairMenuActivity.class, "mFairMenuCurrentInstance", null);
            // ButterKnife takes clicks again once the main looper has run; a test may end before that.
            setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (background tasks and HTTP calls finish meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Starts the app from its launcher screen and returns the intent it opens next. */
    public static Intent startFromSplash() {
        server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor("the screen after the splash", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app and opens the fair list the splash hands on to. */
    public static ActivityController<FairListActivity> startToFairList() {
        Intent next = startFromSplash();
        ActivityController<FairListActivity> list = Robolectric.buildActivity(FairListActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** User 1 of the server's data. */
    public static final String EMAIL = "ayse.demir@example.com";
    public static final String PASSWORD = "kitap2027";
    /** The Istanbul book fair of the server's data (stored id 101, tuyap id 3401). */
    public static final long FAIR_ID = 101;

    /** Opens a fair's hub after the app's start and waits until its details are downloaded and stored. */
    public static ActivityController<FairMenuActivity> openFair(long fairId) {
        startFromSplash();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FairMenuActivity.class).putExtra("fairId", fairId);
        ActivityController<FairMenuActivity> hub = Robolectric.buildActivity(FairMenuActivity.class, intent).setup();
        waitFor("the fair's details", () -> {
            Realm realm = Realm.getDefaultInstance();
            Fair fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
            return fair != null && !fair.isNeedUpdate();
        });
        return hub;
    }

    /** Logs user 1 in by e-mail and password through the app's LoginManager. */
    public static void login(Activity host) {
        login(host, EMAIL, PASSWORD);
    }

    public static void login(Activity host, String email, String password) {
        boolean[] done = new boolean[1];
        new LoginManager(new LoginManager.Listener() {
            @Override public void onLoginSuccess() { done[0] = true; }
            @Override public void onLoginFail(String errorMsg) { throw new AssertionError("login failed: " + errorMsg); }
            @Override public void onLogoutSuccess() {}
            @Override public void onLogoutFail() {}
        }, host).loginMyTuyap(email, password);
        waitFor("login", () -> done[0]);
    }

    /**
     * A page of the local server as a WebView gets it: status, text and its form (action resolved
     * against the page's URL, fields by name in order), which a test fills in and submits.
     */
    public static final class WebPage {
        public final int status;
        public final String text;
        public String action;
        public String method;
        public final Map<String, String> fields = new LinkedHashMap<>();

        /** Loads the URL as a WebView does, percent-encoding what the app left raw (spaces, non-ASCII) and keeping its escapes. */
        public static WebPage open(String url) throws Exception {
            return load(new URL(new URI(url.replace(" ", "%20")).toASCIIString()), null);
        }

        /** Submits the form with its fields, URL-encoded in UTF-8, as the WebView posts it. */
        public WebPage submit() throws Exception {
            assertTrue("a form posting", action != null && "post".equalsIgnoreCase(method));
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet())
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
            return load(new URL(action), body.toString());
        }

        private static WebPage load(URL url, String form) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.getOutputStream().write(form.getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new WebPage(url, status, new String(in.readAllBytes(), "UTF-8"));
            }
        }

        private WebPage(URL url, int status, String text) throws Exception {
            this.status = status;
            this.text = text;
            Matcher tag = Pattern.compile("<(form|input)\\b([^>]*)>").matcher(text);
            while (tag.find()) {
                Map<String, String> attributes = new HashMap<>();
                Matcher attribute = Pattern.compile("([\\w-]+)=\"([^\"]*)\"").matcher(tag.group(2));
                while (attribute.find())
                    attributes.put(attribute.group(1).toLowerCase(), attribute.group(2).replace("&lt;", "<").replace("&gt;", ">")
                            .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"));
                if (tag.group(1).equals("form") && action == null) {
                    action = new URL(url, attributes.getOrDefault("action", "")).toString();
                    method = attributes.getOrDefault("method", "get");
                } else if (tag.group(1).equals("input") && attributes.containsKey("name")) {
                    fields.put(attributes.get("name"), attributes.getOrDefault("value", ""));
                }
            }
        }
    }
}
