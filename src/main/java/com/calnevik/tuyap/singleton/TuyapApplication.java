package com.calnevik.tuyap.singleton;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.calnevik.fairsdk.CalnevikFair;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.sdk.CalnevikListener;
import com.calnevik.sdk.CalnevikSDK;
import com.calnevik.tuyap.model.AppSettings;
import com.calnevik.tuyap.util.DbMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application class named in the manifest. It opens Realm with the schema version that
 * DbMigration upgrades to, and holds the app settings and one app-wide progress dialog.
 */
public class TuyapApplication extends Application {

    // DbMigration upgrades version 0 to this one.
    private static final long SCHEMA_VERSION = 1;

    private static final String PREFS_APP_SETTINGS = "appSettings";

    private static TuyapApplication instance;

    private AppSettings appSettings;
    private CalnevikSDK calnevikData;
    private ProgressDialog progressDialog;

    public static TuyapApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new DbMigration())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * Registers the device with the Calnevik SDK; the listener gets onCalnevikInitialized or
     * onCalnevikError. The push token is not part of the registration (SplashActivity stores it).
     */
    public void initCalnevik(Activity activity, CalnevikListener listener, String firebaseToken) {
        CalnevikSDK.init(activity, listener);
    }

    /**
     * The SDK, set by SplashActivity once it is initialised; null before.
     */
    public CalnevikSDK getCalnevikData() {
        return calnevikData;
    }

    public void setCalnevikData(CalnevikSDK calnevikData) {
        this.calnevikData = calnevikData;
    }

    public CalnevikFair getCalnevikFair() {
        return CalnevikFairFactory.getCalnevikFair();
    }

    /**
     * A process started by a notification skips the settings download, so the last settings are
     * read back from the preferences.
     */
    public AppSettings getAppSettings() {
        if (appSettings == null) {
            String json = PreferenceManager.getDefaultSharedPreferences(this).getString(PREFS_APP_SETTINGS, null);
            appSettings = new Gson().fromJson(json, AppSettings.class);
        }
        return appSettings;
    }

    /**
     * Also kept in the preferences as JSON, mapped by field name.
     */
    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(PREFS_APP_SETTINGS, new Gson().toJson(appSettings)).apply();
    }

    /**
     * Shows one progress dialog over the given screen. The user cannot dismiss it with back;
     * only hideProgress removes it. A dialog still showing is replaced.
     */
    public void showProgress(Context context, String message) {
        hideProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Returns quietly when no dialog is showing.
     */
    public void hideProgress() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
