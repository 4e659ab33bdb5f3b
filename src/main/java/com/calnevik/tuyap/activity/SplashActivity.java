/*
 * Runs the start-up sequence. When online, onCreate keeps the launch intent and requests a push
 * token, and the token callback starts Calnevik with this activity as listener.
 * onCalnevikInitialized then either forwards a notification bundle through PushController or
 * requests the fair app-init response, which arrives in onTaskFinished. That callback builds
 * AppSettings and may stop at a forced-update dialog. Otherwise it writes the fair list to Realm
 * in two background transactions, upsert then prune, before FairListActivity opens. The activity's
 * Realm is opened in onCreate and closed in onDestroy, and each database step checks that it is
 * still open.
 */
package com.calnevik.tuyap.activity;

import android.app.ActionBar;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.calnevik.endpoint.indooraendpoint.model.FairAppInitResponse;
import com.calnevik.endpoint.indooraendpoint.model.FairAppSettings;
import com.calnevik.fairsdk.asynctask.GetFairAppInitResponse;
import com.calnevik.sdk.CalnevikListener;
import com.calnevik.sdk.CalnevikSDK;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.BusinessCardManager;
import com.calnevik.tuyap.fcm.NotificationAction;
import com.calnevik.tuyap.fcm.PushController;
import com.calnevik.tuyap.model.AppSettings;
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
import com.calnevik.tuyap.model.json.BusinessCardData;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.singleton.Utils;
import com.calnevik.tuyap.util.FairUtil;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Startup screen. It gets a push token, initialises Calnevik, then either forwards a notification
 * launch or loads fair settings, stores the fair list and opens the fair list.
 */
public class SplashActivity extends BaseCalnevikActivity implements CalnevikListener, GetFairAppInitResponse.GetFairAppInitResponseListener {
    /**
     * Opened in onCreate and closed in onDestroy; saveFairListToDb does nothing once it is closed.
     */
    private Realm realm;
    private String TAG = "SplashActivity";
    /**
     * Holds the launch intent only when the device was online at start. It is set to null once a
     * notification bundle is taken from it.
     */
    private Intent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar while the splash screen is shown.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        new BusinessCardManager(new BusinessCardManager.Listener() {
            @Override
            public void onListSuccessResponse(BusinessCardData[] businessCardData) {

            }

            @Override
            public void onListFail(String errorMessage) {

            }
        }, this);

        // The platform action bar may be absent, hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_splash);

        realm = Realm.getDefaultInstance();

        // Offline, neither the token request nor Calnevik init starts, and the launch intent is not
        // kept.
        if (NetworkUtil.isConnected(SplashActivity.this)) {
            // Kept so that onCalnevikInitialized can forward a launch that came from a
            // notification.
            pendingIntent = getIntent();

            getFirebaseToken();
        } else {
            NetworkUtil.showNoInternetDialog(this, true);
        }
    }

    private void showUpdateAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.update_app);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onCalnevikInitialized() {
        // Only extras whose action string NotificationAction accepts count as a notification
        // launch. Any other launch, including a plain launcher start, goes on to load fairs.
        if (pendingIntent != null && pendingIntent.getExtras() != null
                && pendingIntent.getExtras().get("action") != null && NotificationAction.isValidAction(pendingIntent.getExtras().getString("action"))) {
            // A notification message has been received, so lets continue with the Activity it was meant to return
            Bundle dataBundle = pendingIntent.getExtras();
            // Cleared before forwarding so that a later onCalnevikInitialized call cannot forward
            // the same notification again.
            pendingIntent = null;

            processPendingIntent(dataBundle);
        } else {
            // The SDK instance is stored before getCalnevikFair is read. This activity is passed
            // as the listener whose onTaskFinished receives the response.
            TuyapApplication.getInstance().setCalnevikData(CalnevikSDK.getInstance());
            TuyapApplication.getInstance().getCalnevikFair().getFairAppInitResponse(this);
        }
    }

    @Override
    public void onCalnevikError(String tag, String error) {
        // Errors are only logged; nothing here retries or leaves the splash screen.
        Log.w(TAG, "Error:" + tag + ":" + error);
    }

    @Override
    public void onTaskFinished(final FairAppInitResponse response) {
        List<Fair> fairs = new ArrayList<>();

        // If the response, its fair list or its settings is null, nothing is stored and the splash
        // screen stays open.
        if (response != null && response.getFairs() != null && response.getFairAppSettings() != null) {

            AppSettings appSettings = new AppSettings();

            FairAppSettings settings = response.getFairAppSettings();

            // A Turkish locale gives Dil=tr and any other gives Dil=en. For a German device, the
            // registration URL gets ?Dil=en appended and the e-badge URL gets &Dil=en.
            String langCode = "Dil=";
            if (Locale.getDefault().getLanguage().equals("tr"))
                langCode += "tr";
            else
                langCode += "en";

            // Stays empty for Turkish; any other language appends &lng=en to the forgot-password
            // and update-profile URLs.
            String urlLang = "";
            if (!Locale.getDefault().getLanguage().equals("tr"))
                urlLang = "&lng=en";

            // Checked before anything is stored, so a forced update leaves AppSettings and the
            // database untouched.
            if (shouldShowUpdateDialog(settings)) {
                showUpdateAppDialog();
                return;
            }

            // The login URLs are copied as given, even if null. The URLs below are set only when
            // the server sends them.
            appSettings.setLoginUrl(settings.getLoginUrl());
            appSettings.setLoginBarcodeUrl(settings.getBarcodeNumberLoginUrl());
            appSettings.setLoginTagUrl(settings.getTagNumberLoginUrl());

            if (settings.getRegistrationUrl() != null)
                appSettings.setRegisterUrl(settings.getRegistrationUrl() + "?" + langCode);

            if (settings.getEbadgeUrl() != null)
                appSettings.setEbadgeUrl(settings.getEbadgeUrl() + "&" + langCode);

            if (settings.getForgotPasswordUrl() != null)
                appSettings.setForgotPasswordUrl(settings.getForgotPasswordUrl() + urlLang);

            if (settings.getUpdateProfileUrl() != null)
                appSettings.setUpdateProfileUrl(settings.getUpdateProfileUrl() + urlLang);

            // These endpoints come from Constant, not from the server response.
            appSettings.setListEbadgeUrl(Constant.LIST_EBADGE_URL);
            appSettings.setSuggestedExhibitorUrl(Constant.SUGGESTED_EXHIBIT_URL);
            appSettings.setListBusinessCardUrl(Constant.GET_LIST_BUSINESS_CARD_URL);
            appSettings.setListAllBusinessCardUrl(Constant.GET_LIST_ALL_BUSINESS_CARD_URL);
            appSettings.setAddbusinessCardUrl(Constant.ADD_BUSINESS_CARD_MANUALLY_URL);
            appSettings.setListFavoriteUrl(Constant.GET_FAVORITE_LIST);
            appSettings.setAddFavouriteUrl(Constant.ADD_FAVOURITE_LIST);
            appSettings.setRemoveFavouriteUrl(Constant.REMOVE_FAVOURITE_LIST);
            appSettings.setUpdateBusinessCardManuallyUrl(Constant.UPDATE_BUSINESS_CARD_MANUALLY_URL);
            appSettings.setUpdateBusinessCardQrUrl(Constant.UPDATE_BUSINESS_CARD_QR_URL);
            appSettings.setAddBusinessCardUsingQrUrl(Constant.ADD_BUSINESS_CARD_USING_QR);

            TuyapApplication.getInstance().setAppSettings(appSettings);

            // Fairs that FairUtil returns as null are dropped. The position in this list later
            // becomes each fair's order value.
            for (com.calnevik.endpoint.indooraendpoint.model.Fair f : response.getFairs()) {
                Fair fair = FairUtil.setupFairShortInfo(f);
                if (fair != null)
                    fairs.add(fair);
            }

            // FairListActivity opens after both transactions succeed, and also after either fails,
            // because the error handler calls this same listener.
            saveFairListToDb(fairs, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "onTaskFinished: Starting activity");
                    continueToFairMenu();
                }
            });
        }
    }

    /**
     * Returns true only when enforcement is on, the server gives a version, and that version
     * differs from the installed version name. For example, server 2.1 against installed 2.0 shows
     * the dialog, and so would server 1.9. A null server version never does.
     */
    private boolean shouldShowUpdateDialog(FairAppSettings settings) {

        if (settings.getEnforceVersion()) {
            String currentVersion = settings.getCurrentVersion();
            String currentAppVersion = Utils.getCurrentAppVersionName(this);

            if (currentVersion != null) {
                if (!currentVersion.equals(currentAppVersion))
                    return true;
            }
        }

        return false;
    }

    /**
     * Runs the upsert and then the prune as two background transactions. The second starts from
     * the first's success callback, so pruning sees the upserted rows.
     */
    private void saveFairListToDb(final List<Fair> fairs, final Realm.Transaction.OnSuccess onSuccessListener) {
        Log.d(TAG, "saveFairListToDb");

        // If the Realm is closed, neither transaction runs and the listener is never called, so
        // the activity does not move on.
        if (realm == null || realm.isClosed()) {
            return;
        }

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                insertOrUpdateFairs(fairs, bgRealm);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The activity may have been destroyed while the first transaction ran.
                if (realm == null || realm.isClosed()) {
                    return;
                }

                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        deleteOldFairs(fairs, bgRealm);
                    }
                }, onSuccessListener, new OnUpdatingFairsError(onSuccessListener));
            }
        }, new OnUpdatingFairsError(onSuccessListener));
    }


    /**
     * Runs inside a background transaction. Each fair has its own try block, so a failing fair is
     * printed and skipped without aborting the others.
     */
    private void insertOrUpdateFairs(final List<Fair> fairs, Realm bgRealm) {
        Log.d(TAG, "insertOrUpdateFairs");
        for (int i = 0; i < fairs.size(); i++) {
            try {
                Fair fair = fairs.get(i);
                // Every incoming fair is flagged for update and given its list index as order
                // before it is compared or stored.
                fair.setNeedUpdate(true);
                fair.setOrder(i);

                Fair oldFair = bgRealm.where(Fair.class).equalTo("id", fair.getId()).findFirst();

                /*  a) If there is no such fair, save it
                 * b) If there is such fair in db, check if the fair from db has a modifiedDate
                 * c) If it hasn't, that means that this object is an old one, so delete it with all
                 *    the related data, then save the new fair and all the related data into the database
                 * d) If it does, check the date of the fair from API. If the fair from API
                 *    is newer (its modified date is after fairs from DB), delete the old fair and update the fair.
                 * */

                if (oldFair == null) {
                    bgRealm.copyToRealm(fair);
                } else {
                    Date dbFairModifiedDate = oldFair.getModifiedDate();
                    if (dbFairModifiedDate == null) {
                        oldFair.deleteCascade();
                        bgRealm.copyToRealm(fair);
                    } else if (fair.getModifiedDate() != null && dbFairModifiedDate.before(fair.getModifiedDate())) {
                        oldFair.deleteCascade();
                        bgRealm.copyToRealm(fair);
                    } else {
                        // Only the order changes on the kept fair; its other stored data stays as
                        // it was.
                        oldFair.setOrder(i);
                        bgRealm.copyToRealmOrUpdate(oldFair); // In case the order of the fair has changed
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes, with related data, every stored fair whose id is absent from the incoming list. An
     * empty incoming list therefore deletes all stored fairs.
     */
    private void deleteOldFairs(final List<Fair> fairs, Realm bgRealm) {
        Log.d(TAG, "deleteOldFairs");
        List<Long> ids = new ArrayList<>();
        for (Fair fair : fairs) {
            ids.add(fair.getId());
        }

        RealmResults<Fair> allFairs = bgRealm.where(Fair.class).findAll();
        for (Fair fair : allFairs) {
            if (!ids.contains(fair.getId())) {
                fair.deleteCascade();
            }
        }
    }

    /**
     * Counts rows of ten model classes and logs them; it writes nothing.
     */
    private void logCountOfObjectsInDb(Realm bgRealm) {
        long contactCount = bgRealm.where(Contact.class).count();
        long eventCount = bgRealm.where(Event.class).count();
        long exhibitorCount = bgRealm.where(Exhibitor.class).count();
        long fairCount = bgRealm.where(Fair.class).count();
        long filterCount = bgRealm.where(Filter.class).count();
        long productCount = bgRealm.where(Product.class).count();
        long productCategoriesCount = bgRealm.where(ProductCategory.class).count();
        long promotionCount = bgRealm.where(Promotion.class).count();
        long standCount = bgRealm.where(Stand.class).count();
        long hallCount = bgRealm.where(Hall.class).count();

        Log.d(TAG, "contacts: " + contactCount + " events: " + eventCount + " exhibitors: " + exhibitorCount + " fairs: " + fairCount
                + " filters: " + filterCount + " products: " + productCount + " productCategoriesCount: " + productCategoriesCount
                + " promotions: " + promotionCount + " stands: " + standCount + " halls: " + hallCount);
    }

    /**
     * Shared by both transactions. It records the exception in Crashlytics and then continues as
     * on success, so a failed save still leads to the fair list.
     */
    private class OnUpdatingFairsError implements Realm.Transaction.OnError {
        private Realm.Transaction.OnSuccess onSuccessListener;

        public OnUpdatingFairsError(Realm.Transaction.OnSuccess onSuccessListener) {

            this.onSuccessListener = onSuccessListener;
        }

        @Override
        public void onError(Throwable error) {
            FirebaseCrashlytics.getInstance().recordException(error);

            // Since we are not interested in saving the errors to the database,
            // we can simply call the onSuccess method to continue the pipe
            onSuccessListener.onSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * finish takes the splash screen off the back stack, so Back from the fair list does not
     * return here.
     */
    private void continueToFairMenu() {
        startActivity(new Intent(SplashActivity.this, FairListActivity.class));
        finish();
    }

    /**
     * Calnevik is initialised whether or not the token request succeeds. On failure it gets a null
     * token and nothing is saved to preferences.
     */
    private void getFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // Stays null if the token request fails.
                String firebaseToken = null;
                if (task.isSuccessful()) {
                    firebaseToken = task.getResult().getToken();
                    SharedPreferenceUtility.setToken(SplashActivity.this, firebaseToken);
                    Log.w(TAG, "Firebase token received");
                } else {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                }

                // This is the only place Calnevik initialisation starts. This activity receives
                // its onCalnevikInitialized and onCalnevikError callbacks.
                TuyapApplication.getInstance().initCalnevik(SplashActivity.this, SplashActivity.this, firebaseToken);
            }
        });
    }

    /**
     * Rechecks the action, then sends the PendingIntent that PushController builds from the
     * bundle, and finishes. If that intent was cancelled, the error is printed and the splash
     * screen stays open.
     */
    private void processPendingIntent(Bundle dataBundle) {
        if (dataBundle != null && dataBundle.get("action") != null &&
                NotificationAction.isValidAction(dataBundle.getString("action"))) {
            PendingIntent pendingIntent = PushController.processNotificationMessageFromBackground(this, dataBundle);

            try {
                pendingIntent.send();
                finish();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
