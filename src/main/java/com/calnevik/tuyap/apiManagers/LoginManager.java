/*
 * Manages the app's login and logout for five sign-in methods: account email and password,
 * 12-digit barcode, tag number with last name, passcode, and LinkedIn. The URL-based logins fill
 * placeholders in a server URL, cache the inputs AES-encrypted in default SharedPreferences, and
 * run a CallUrlTask whose onCallUrlTaskFinished parses the reply and hands it to the SDK
 * insertUser call. onTaskFinished then stores the user, and loginSuccessful records the login type
 * and loads favorites before the Listener hears of success. Login state lives in static fields
 * shared by every instance. checkCached replays the cached credentials on a later start.
 */
package com.calnevik.tuyap.apiManagers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.InsertUser;
import com.calnevik.sdk.pojo.Gender;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.LoginActivity;
import com.calnevik.tuyap.activity.LoginBarcodeActivity;
import com.calnevik.tuyap.activity.WebviewActivity;
import com.calnevik.tuyap.async.CallUrlTask;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Hall;
import com.calnevik.tuyap.model.LinkedInProfileData;
import com.calnevik.tuyap.model.json.FavoriteResponse;
import com.calnevik.tuyap.model.json.LoginResponse;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISession;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import io.realm.Realm;
import io.realm.RealmList;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager implements CallUrlTask.Listener, InsertUser.InsertUserListener, FavoriteApiManager.Listener {

    public static final String TAG = "LOGIN";

    private Realm realm;
    private FavoriteApiManager favoriteApiManager;

    /**
     * The Realm instance is kept open for the favorite lookups in the favorite callbacks. The
     * static prefs field is assigned here, so static helpers such as getPasscode need at least one
     * instance built first.
     */
    public LoginManager(Listener listener, Activity context) {
        this.listener = listener;
        this.context = context;
        realm = Realm.getDefaultInstance();
        favoriteApiManager = new FavoriteApiManager(this, context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        getPackageHash();
    }

    /**
     * Receives every outcome. Exactly one of the login callbacks ends each login attempt that
     * reaches a result, and exactly one logout callback ends each logout call.
     */
    public interface Listener {
        void onLoginSuccess();

        void onLoginFail(String error);

        void onLogoutSuccess();

        void onLogoutFail();
    }

    /**
     * updateLoginPrefs stores these names as strings, and checkCached reads them back with
     * valueOf, so renaming a constant makes older cached values unreadable.
     */
    public enum LoginType {
        NONE, MYTUTAP, BARCODE, TAG, LINKEDIN, PASSCODE
    }

    /**
     * Preference keys for the encrypted cached credentials that checkCached and updateUser replay.
     */
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String BARCODE = "barcode";
    public static final String TAG_NUMBER = "tag_number";
    public static final String LAST_NAME = "lastName";
    public static final String PASSCODE = "passcode";

    /**
     * Key bytes for the AES cipher in encrypted and decrypted; changing them means values cached
     * under the old bytes no longer decrypt to the original text.
     */
    public static final byte[] KEY = new byte[] {
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    /**
     * Set at the start of each login attempt, reset to NONE by loginFailed and logoutSuccess, and
     * written to preferences only by updateLoginPrefs.
     */
    private static LoginType loginType = LoginType.NONE;

    /**
     * Null until loginSuccessful or updateDataIfAlreadyLoggedIn runs, and nulled again on logout.
     */
    private static Long userId = null;
    private static boolean loggedIn = false;
    public static User user = null;

    /**
     * Static hall list that loginSuccessful empties on each successful login.
     */
    private static RealmList<Hall> mHallList = new RealmList<>();

    /**
     * Static but assigned in the constructor, so the most recently built instance decides which
     * preferences object all instances use.
     */
    private static SharedPreferences prefs;

    private Listener listener;
    private final Activity context;


    /**
     * Check if user is logged in with any of the My Tuyap account based options.
     * @return - true if My Tuyap login is active
     */
    public static boolean isMyTuyapLoggedIn() {
        // LINKEDIN and PASSCODE logins count as logged in for isLoggedIn but not here.
        return isLoggedIn() &&
                (loginType == LoginType.MYTUTAP || loginType == LoginType.BARCODE || loginType == LoginType.TAG);
    }

    /**
     * Delete this method if not needed anymore.
     */
    private void getPackageHash() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.calnevik.tuyap", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, e.getMessage(), e);
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Unboxes the static Long, which is null before a login succeeds, so call this only while
     * isLoggedIn returns true.
     */
    public static long getUserId() {
        return userId;
    }

    /**
     * @return - the active logged in calnevikUser, or null if the user is not logged in
     */
    public static User getUser() {
        return user;
    }

    /**
     * A repeat call while already logged in still goes through loginSuccessful, so favorites are
     * reloaded and the login type rewritten. Otherwise the stored login type picks which login
     * method is replayed with the decrypted cached inputs.
     */
    public void checkCached(Activity activity) throws Exception {
        Log.d(TAG, "checkCached: checking cache");

        // already logged in? finish
        if(loggedIn) {
            Log.d(TAG, "checkCached: already logged in, returning");

            // onLogin successful handles favorites and calls listener
            loginSuccessful(user);
            return;
        }

        // not already logged in. check cache for prefs
        String loginTypeStr = prefs.getString(context.getString(R.string.prefs_login), LoginType.NONE.toString());
        // valueOf throws on a stored name that matches no constant; the exception leaves through
        // this method's throws clause.
        LoginType type = LoginType.valueOf(loginTypeStr);
        Log.d(TAG, "checkCached: login type is " + loginTypeStr);

        switch (type) {
            case NONE:
                // No stored login means nothing to replay, so the listener hears a failure with a
                // null message.
                loginFailed(null);
                break;
            case MYTUTAP:
                loginMyTuyap(decrypted(prefs.getString(EMAIL, "")),
                        decrypted(prefs.getString(PASSWORD, "")));
                break;
            case BARCODE:
                loginBarcode(decrypted(prefs.getString(BARCODE, "")));
                break;
            case TAG:
                loginTag(decrypted(prefs.getString(TAG_NUMBER, "")),
                        decrypted(prefs.getString(LAST_NAME, "")));
                break;
            // LinkedIn caches no credentials; the SDK's saved session is reused, and
            // getLinkedinData fails when that session is no longer valid.
            case LINKEDIN:
                getLinkedinData(activity);
                break;
            case PASSCODE:
                loginPasscode(decrypted(prefs.getString(PASSCODE, "")));
                break;
        }
    }

    /**
     * Re-runs the cached URL-based login to refresh the user. NONE and LINKEDIN fall through the
     * switch, so nothing is reported for them, while any exception, including a failed decryption,
     * ends in loginFailed.
     */
    public void updateUser() {
        try {
            String loginTypeStr = prefs.getString(context.getString(R.string.prefs_login), LoginType.NONE.toString());
            LoginType type = LoginType.valueOf(loginTypeStr);
            Log.d(TAG, "checkCached: login type is " + loginTypeStr);
            switch (type) {
                case MYTUTAP:
                    loginMyTuyap(decrypted(prefs.getString(EMAIL, "")),
                            decrypted(prefs.getString(PASSWORD, "")));
                    break;
                case BARCODE:
                    loginBarcode(decrypted(prefs.getString(BARCODE, "")));
                    break;
                case TAG:
                    loginTag(decrypted(prefs.getString(TAG_NUMBER, "")),
                            decrypted(prefs.getString(LAST_NAME, "")));
                    break;
                case PASSCODE:
                    loginPasscode(decrypted(prefs.getString(PASSCODE, "")));
                    break;
            }
        } catch (Exception e) {
            loginFailed(null);
        }
    }

    /**
     * Logging out while not logged in counts as success, so the listener always gets a callback
     * unless activity is null.
     */
    public void logout(Activity activity) {

        if(!loggedIn) {
            logoutSuccess();
            return;
        }

        if(activity == null) {
            logoutFailed();
            return;
        }

        // Only LinkedIn logins hold an SDK session that needs clearing; all other logins only have
        // their static state reset in logoutSuccess.
        if(loginType == LoginType.LINKEDIN) {
            LISessionManager.getInstance(activity.getApplicationContext()).clearSession();
        }

        logoutSuccess();
    }

    public void loginMyTuyap(String email, String password) {
        // The type is set before the request so that loginSuccessful later persists the right
        // type; a failure resets it to NONE.
        loginType = LoginType.MYTUTAP;

        String loginUrl = TuyapApplication.getInstance().getAppSettings().getLoginUrl();

        // replace parameters with given data
        loginUrl = loginUrl.replace("@Email", Uri.encode(email));
        // Uri.encode keeps characters such as "&" or "@" in the email or password from breaking
        // the query string.
        loginUrl = loginUrl.replace("@Password", Uri.encode(password));

        // The encrypted inputs are cached before the server answers, so a failed login still
        // leaves them stored. A caching error is only logged and the request still goes out.
        try {
            prefs.edit().putString(EMAIL, encrypted(email)).apply();
            prefs.edit().putString(PASSWORD, encrypted(password)).apply();
            Log.d(TAG, "caching " + loginType);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching " + loginType + " failed", e);
        }

        getResponseText(loginUrl);
    }

    public void loginBarcode(String barcodeFromQR) {

        // Barcodes here must be exactly 12 characters; any other length fails before the type is
        // set or anything is cached.
        if (barcodeFromQR.length() != 12) {
            loginFailed(null);
            return;
        }

        loginType = LoginType.BARCODE;

        // The barcode replaces @BarcodeNumber without Uri.encode, unlike the email and tag inputs.
        String loginBarcodeUrl = TuyapApplication.getInstance().getAppSettings().getLoginBarcodeUrl();

        //replace parameters with given data
        loginBarcodeUrl = loginBarcodeUrl.replace("@BarcodeNumber", barcodeFromQR);

        try {
            prefs.edit().putString(BARCODE, encrypted(barcodeFromQR)).apply();
            Log.d(TAG, "caching " + loginType);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching " + loginType + " failed", e);
        }

        getResponseText(loginBarcodeUrl);
    }

    public void loginTag(String tagNumber, String lastName) {
        loginType = LoginType.TAG;

        String loginTagUrl = TuyapApplication.getInstance().getAppSettings().getLoginTagUrl();

        //replace parameters with given data
        loginTagUrl = loginTagUrl.replace("@TagNumber", Uri.encode(tagNumber));
        loginTagUrl = loginTagUrl.replace("@LastName", Uri.encode(lastName));

        try {
            prefs.edit().putString(TAG_NUMBER, encrypted(tagNumber)).apply();
            prefs.edit().putString(LAST_NAME, encrypted(lastName)).apply();
            Log.d(TAG, "caching " + loginType);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching " + loginType + " failed", e);
        }

        getResponseText(loginTagUrl);
    }

    public void loginPasscode(String passCode) {
        loginType = LoginType.PASSCODE;

        // The passcode is substituted into the same login URL as the email login, through its own
        // @PassCode placeholder and without encoding.
        String loginPasscodeUrl = TuyapApplication.getInstance().getAppSettings().getLoginUrl();

        //replace parameters with given data
        loginPasscodeUrl = loginPasscodeUrl.replace("@PassCode", passCode);

        try {
            prefs.edit().putString(PASSCODE, encrypted(passCode)).apply();
            Log.d(TAG, "caching " + loginType);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching " + loginType + " failed", e);
        }

        getResponseText(loginPasscodeUrl);
    }

    /**
     * Needs the LinkedIn app installed: getPackageInfo throws NameNotFoundException otherwise,
     * which becomes a failure with the not-installed message.
     */
    public void loginLinkedin(Activity activity) {

        // only proceed if the LinkedIn app is installed
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.linkedin.android", 0);
            //Linked app is installed.

            loginType = LoginType.LINKEDIN;

            // After authorization the SDK calls onAuthSuccess, which fetches the profile through
            // getLinkedinData; an auth error ends in loginFailed.
            LISessionManager.getInstance(activity.getApplicationContext()).init(activity, buildLinkedinScope(), new AuthListener() {
                @Override
                public void onAuthSuccess() {
                    getLinkedinData(activity);

                }

                @Override
                public void onAuthError(LIAuthError error) {
                    Log.e("LinkedIn", "onAuthError: " + error.toString());
                    loginFailed(null);
                }
            }, true);

        } catch (PackageManager.NameNotFoundException e) {
            //Linked app is not installed.
            loginFailed(context.getString(R.string.linkedin_notinstalled_error));
        }

    }

    /**
     * Fetches the signed-in member's profile; linkedInApiListener receives the reply. An invalid
     * session, no network or any exception each end in loginFailed.
     */
    public void getLinkedinData(Activity activity) {
        try {
            LISession session = LISessionManager.getInstance(activity).getSession();

            if (session.isValid()) {
                if (NetworkUtil.isConnected(context)) {
                    // Asks for id, names, headline, email and the original-size picture URLs as
                    // JSON; linkedInApiListener reads pictureUrls.values from this reply.
                    String url = "https://api.linkedin.com/v1/people/~:(id,firstName,lastName,headline,email-address,picture-urls::(original))?format=json";

                    APIHelper apiHelper = APIHelper.getInstance(activity);
                    apiHelper.getRequest(activity, url, linkedInApiListener);
                } else {
                    NetworkUtil.showNoInternetDialog(context, false);
                    loginFailed(null);
                }
            } else {
                loginFailed(null);
            }

        } catch (Exception e) {
            Log.e("LinkedIn", "onException: " + e.getMessage());
            loginFailed(null);
        }
    }

    private Scope buildLinkedinScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    /**
     * @param url url - url to get response from
     */
    private void getResponseText(String url) {
        // Shared request step for the URL-based logins. The task reports back to this instance
        // through onCallUrlTaskFinished or onCallUrlTaskFailed.
        if (NetworkUtil.isConnected(context)) {
            new CallUrlTask(this, null).execute(url);
        } else {
            NetworkUtil.showNoInternetDialog(context, false);
            loginFailed(null);
        }
    }

    @Override
    public void onCallUrlTaskFinished(String results, String stringUrl, String tag) {
        try {
            // An empty reply, an empty JSON array, or the exact status 32 "Register not found."
            // body means no matching registration, so the login fails without parsing.
            if (results == null || results.isEmpty() || (results.trim().equals("[]") || results.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}"))) {
                loginFailed(null);
            } else {
                // The reply is read as an array and only the first element is used; a reply that
                // is not a JSON array throws and lands in the catch.
                LoginResponse eParticipant = new Gson().fromJson(results, LoginResponse[].class)[0];

                // A participant without a user id cannot be inserted, so it counts as a failed
                // login.
                if (eParticipant.getUserId() == null || eParticipant.getUserId().isEmpty()) {
                    loginFailed(null);
                } else {
                    // The network is checked again because insertTuyapUser starts another network
                    // call.
                    if (NetworkUtil.isConnected(context)) {
                        insertTuyapUser(eParticipant);
                    } else {
                        NetworkUtil.showNoInternetDialog(context, false);
                        loginFailed(null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginFailed(null);
        }
    }

    @Override
    public void onCallUrlTaskFailed() {
        // The reply holds the server-error message shown by the login screen.
        if (context != null) {
            loginFailed(context.getString(R.string.server_error));
        }
    }

    @Override
    public void onTaskFinished(User mUser) {

        try {
            // Callback of the SDK insertUser call. A missing user or user id means the insert did
            // not produce an account, so the login fails.
            if (mUser == null || mUser.getUserId() == null) {
                loginFailed(null);
                return;
            }
            
            // The static user is set before saveUserData, which reads it.
            user = mUser;

            saveUserData();

            // The user is written twice: once under the keys in saveUserData and once through
            // SharedPreferenceUtility.
            SharedPreferenceUtility.saveUserData(mUser, context);

            loginSuccessful(mUser);

        } catch (Exception e) {
            e.printStackTrace();
            loginFailed(null);
        }

    }

    /**
     * Only non-null fields are written, so values saved by an earlier login stay when the new user
     * lacks them. getUserId is unboxed without a check, relying on onTaskFinished having rejected
     * a null id.
     */
    private void saveUserData() {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE).edit();
        if (user.getFirstName() != null)
            editor.putString(Constant.SHARED_PREFERENCES_FIRST_NAME, user.getFirstName());
        if (user.getLastName() != null)
            editor.putString(Constant.SHARED_PREFERENCES_LAST_NAME, user.getLastName());
        if (user.getEmail() != null)
            editor.putString(Constant.SHARED_PREFERENCES_EMAIL_ADDRESS, user.getEmail());
        if (user.getProfilePicUrl() != null)
            editor.putString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, user.getProfilePicUrl());
        if (user.getCompany() != null)
            editor.putString(Constant.SHARED_PREFERENCES_COMPANY, user.getCompany());
        if (user.getProfession() != null)
            editor.putString(Constant.SHARED_PREFERENCES_JOB_TITLE, user.getProfession());
        if (user.getPhoneNumber() != null)
            editor.putString(Constant.SHARED_PREFERENCES_PHONE_NUMBER, user.getPhoneNumber());
        if (user.getTuyapUserId() != null)
            editor.putString(Constant.SHARED_PREFERENCES_USER_TUYAPID, user.getTuyapUserId());
        editor.putLong(Constant.SHARED_PREFERENCES_USER_ID, user.getUserId());
        editor.putBoolean(Constant.SHARED_PREFERENCES_USER_LOGGED_IN, true);
        editor.apply();
    }

    private void insertTuyapUser(LoginResponse eParticipant) {

        try {
            if (eParticipant == null) {
                loginFailed(null);
                return;
            }

            // Maps the reply into an SDK User; getAd, getSoyad, getFirma, getUlke, getSehir and
            // getEposta feed first name, last name, company, country, city and email. The reply's
            // user id becomes the Tuyap user id.
            User user = new User().setFirstName(eParticipant.getAd())
                    .setLastName(eParticipant.getSoyad())
                    .setCompany(eParticipant.getFirma())
                    .setCountry(eParticipant.getUlke())
                    .setCity(eParticipant.getSehir())
                    .setEmail(eParticipant.getEposta())
                    .setTuyapUserId(eParticipant.getUserId());

            // Runs asynchronously and reports to onTaskFinished, which completes the login.
            CalnevikFairFactory.getCalnevikFair().insertUser(this, user);

            // User object for calnevik
            if (TuyapApplication.getInstance().getCalnevikData() != null) {
                // A second user record goes to the data object from TuyapApplication, when one
                // exists, with no birth date and Gender.None. Exceptions in this method are only
                // printed.
                com.calnevik.sdk.pojo.User calnevikUser = new com.calnevik.sdk.pojo.User(eParticipant.getUserId());
                calnevikUser.setFirstName(eParticipant.getAd());
                calnevikUser.setLastName(eParticipant.getSoyad());
                calnevikUser.setCountry(eParticipant.getUlke());
                calnevikUser.setCity(eParticipant.getSehir());
                calnevikUser.setEmail(eParticipant.getEposta());
                calnevikUser.setCompany(eParticipant.getFirma());
                calnevikUser.setBirthDate(null);
                calnevikUser.setGender(Gender.None);
                TuyapApplication.getInstance().getCalnevikData().registerUser(calnevikUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        
    }

    private void insertMesseUser(LoginResponse eParticipant) {

        try {
            if (eParticipant == null) {
                loginFailed(null);
                return;
            }

            // Like insertTuyapUser but fills more fields, and prefixes the Tuyap user id with
            // Constant.FAIR_USER_ID_PREFIX. For example, reply id "123" becomes the prefix
            // followed by "123".
            User user = new User()
                    .setFirstName(eParticipant.getAd())
                    .setLastName(eParticipant.getSoyad())
                    .setCompany(eParticipant.getFirma())
                    .setProfession(eParticipant.getJobTitle())
                    .setEmail(eParticipant.getEposta())
                    .setPhoneNumber(eParticipant.getCep())
                    .setCountry(eParticipant.getUlke())
                    .setCity(eParticipant.getSehir())
                    .setTuyapUserId(Constant.FAIR_USER_ID_PREFIX + eParticipant.getUserId())
                    .setUserType(eParticipant.getUserType())
                    .setSummary(eParticipant.getAddress())
                    .setProfilePicUrl(eParticipant.getProfilePicUrl())
                    .setHallName(eParticipant.getHallName());


            // Completes through onTaskFinished, like the other insert.
            CalnevikFairFactory.getCalnevikFair().insertUser(this, user);

            // User object for calnevik
            if (TuyapApplication.getInstance().getCalnevikData() != null) {
                com.calnevik.sdk.pojo.User calnevikUser = new com.calnevik.sdk.pojo.User(eParticipant.getUserId());
                calnevikUser.setFirstName(eParticipant.getAd());
                calnevikUser.setLastName(eParticipant.getSoyad());
                calnevikUser.setCompany(eParticipant.getFirma());
                calnevikUser.setProfession(eParticipant.getJobTitle());
                calnevikUser.setEmail(eParticipant.getEposta());
                calnevikUser.setPhoneNumber(eParticipant.getCep());
                calnevikUser.setCountry(eParticipant.getUlke());
                calnevikUser.setCity(eParticipant.getSehir());
                calnevikUser.setGender(Gender.None);
                TuyapApplication.getInstance().getCalnevikData().registerUser(calnevikUser);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LinkedIn profiles are not inserted here; the profile picture is saved and the registration
     * web page opens instead, so this path does not call onTaskFinished or loginSuccessful.
     */
    private void insertLinkedinUser(LinkedInProfileData linkedInProfile) {

        try {
            if (linkedInProfile == null) {
                loginFailed(null);
                return;
            }

            if (NetworkUtil.isConnected(context)) {
                User user = new User().setLinkedinUserId(linkedInProfile.getId())
                        .setProfilePicUrl(linkedInProfile.getPictureUrl())
                        .setFirstName(linkedInProfile.getFirstName())
                        .setLastName(linkedInProfile.getLastName())
                        .setProfession(linkedInProfile.getHeadline())
                        .setEmail(linkedInProfile.getEmailAddress())
                        .setConnectionNumber(linkedInProfile.getNumConnections());


                // Stores the picture URL even when it is null, which removes any earlier value
                // under that key.
                SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE).edit();
                editor.putString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, user.getProfilePicUrl());
                editor.apply();

                registerUserWithLinkedIn(user);

            } else {
                NetworkUtil.showNoInternetDialog(context, false);
                loginFailed(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginFailed(null);
        }
    }

    //These methods are used for encrypting and decrypting cached login data
    //Method for encrypting String
    public static String encrypted(String text) throws Exception {
        // Cipher.getInstance("AES") leaves mode and padding to the provider's default; decrypted
        // uses the same transformation, so both must change together.
        SecretKeySpec secretKey = new SecretKeySpec(KEY, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // The text is encoded as UTF-8 bytes, matching the UTF-8 decoding in decrypted.
        byte[] encryptVal = cipher.doFinal(text.getBytes("UTF-8"));
        // Base64.DEFAULT may insert line breaks; decrypted uses Base64.DEFAULT as well, so the
        // round trip returns the original text.
        String encryptedValue = Base64.encodeToString(encryptVal, Base64.DEFAULT);
        return encryptedValue;
    }

    //Method for decrypting string
    public static String decrypted(String encryptedText) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(KEY, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        // Input not produced by encrypted, such as a missing preference, fails in Base64 decoding
        // or in doFinal and throws to the caller.
        byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT));
        String decryptedString = new String(decryptedBytes, "UTF-8");

        return decryptedString;
    }

    /**
     * Turns the LinkedIn profile reply into a LinkedInProfileData and passes it to
     * insertLinkedinUser; an API error ends in loginFailed.
     */
    private ApiListener linkedInApiListener = new ApiListener() {
        @Override
        public void onApiSuccess(ApiResponse apiResponse) {
            JSONObject linkedInProfile = apiResponse.getResponseDataAsJson();
            LinkedInProfileData person = new Gson().fromJson(linkedInProfile.toString(), LinkedInProfileData.class);

            try {
                // getJSONObject throws JSONException when pictureUrls is missing; the catch keeps
                // whatever picture URL Gson already set and the login continues.
                JSONObject PictureUrlsObject = linkedInProfile.getJSONObject("pictureUrls");
                if (PictureUrlsObject != null) {

                    if (PictureUrlsObject != null && PictureUrlsObject.has("values")) {
                        JSONArray imageUrlJsonArray = PictureUrlsObject.getJSONArray("values");
                        if (imageUrlJsonArray != null && imageUrlJsonArray.length() > 0) {
                            // The first entry of pictureUrls.values replaces the picture URL Gson
                            // mapped.
                            String url = imageUrlJsonArray.getString(0);
                            person.setPictureUrl(url);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs whether or not a picture URL was found.
            insertLinkedinUser(person);
        }

        @Override
        public void onApiError(LIApiError liApiError) {
            Log.e("LinkedIn", "onApiError: ", liApiError);
            loginFailed(null);
        }
    };

    /**
     * The only place the login type reaches storage; checkCached and updateUser read it back under
     * the same prefs_login key.
     */
    private void updateLoginPrefs() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.prefs_login), loginType.toString()).apply();
    }

    private void logoutFailed() {
        System.out.println("LOGOUT FAIL!");
        listener.onLogoutFail();
    }

    /**
     * Clears all static login state, then empties user favorites in every stored Fair so the next
     * user does not see them. The cached encrypted credentials are left in place.
     */
    private void logoutSuccess() {
        loginType = LoginType.NONE;
        userId = null;
        loggedIn = false;
        user = null;

        // A separate Realm instance is opened and closed here instead of using the instance field.
        Realm realm = Realm.getDefaultInstance();

        for(Fair fair : realm.where(Fair.class).findAll()) {
            FavoriteApiManager.resetFairUserFavorites(fair);
        }

        realm.close();

        // Writes NONE, so the next checkCached reports a failure instead of replaying a login.
        updateLoginPrefs();

        listener.onLogoutSuccess();
    }

    private void registerUserWithLinkedIn(User user) {
        // Each non-null field is appended to the register URL after its argument constant, with
        // Uri.encode on every value.
        String url = TuyapApplication.getInstance().getAppSettings().getRegisterUrl();

        if (user.getEmail() != null)
            url += Constant.EMAIL_ARGUMENT + Uri.encode(user.getEmail());
        if (user.getFirstName() != null)
            url += Constant.FIRST_NAME_ARGUMENT + Uri.encode(user.getFirstName());
        if (user.getLastName() != null)
            url += Constant.LAST_NAME_ARGUMENT + Uri.encode(user.getLastName());
        if (user.getCompany() != null)
            url += Constant.COMPANY_NAME_ARGUMENT + Uri.encode(user.getCompany());
        if (user.getProfession() != null)
            url += Constant.JOB_ARGUMENT + Uri.encode(user.getProfession());
        if (user.getProfilePicUrl() != null)
            url += Constant.PROFILE_PIC_ARGUMENT + Uri.encode(user.getProfilePicUrl());

        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(Constant.URL_TAG, url);
        intent.putExtra(Constant.ACTIVITY_TITLE, context.getString(R.string.title_activity_register));
        // The cast that follows requires this manager to have been built with a LoginActivity; any
        // other Activity throws ClassCastException.
        context.startActivity(intent);
        ((LoginActivity) context).hideProgress();
    }

    /**
     * Restores logged-in state from an account user without touching preferences, the hall list or
     * favorites, unlike loginSuccessful.
     */
    public static void updateDataIfAlreadyLoggedIn(User accountUser) {
        userId = accountUser.getUserId();
        loggedIn = true;
        user = accountUser;
    }

    /**
     * Uses the static prefs field, so it throws when no instance has been built yet or no passcode
     * was cached.
     */
    public static String getPasscode() throws Exception {
        return decrypted(prefs.getString(PASSCODE, ""));
    }

    /**
     * Keeps the list reference, so later changes to the list are visible through getFairHallList.
     */
    public static void setFairHallList(RealmList<Hall> hallList) {
        mHallList = hallList;
    }

    public static RealmList<Hall> getFairHallList() {
        return mHallList;
    }

    /**
     * A new empty list replaces the old one, so references obtained earlier keep the old contents.
     */
    public static void resetFairHallList() {
        mHallList = new RealmList<>();
    }


    /**
     * Barcode login against the same barcode URL, but barcodes must be exactly 8 characters and
     * the reply is handled by its own listener. loginType changes only when the reply carries a
     * passcode.
     */
    public void loginBarcodeMesse(String barcodeFromQR) {

        try {
            // A length other than 8 fails immediately; a null barcode throws and lands in the
            // outer catch.
            if (barcodeFromQR.length() != 8) {
                loginFailed(null);
                return;
            }


            String loginBarcodeUrl = TuyapApplication.getInstance().getAppSettings().getLoginBarcodeUrl();

            //replace parameters with given data
            loginBarcodeUrl = loginBarcodeUrl.replace("@BarcodeNumber", barcodeFromQR);

            // The local variable named listener shadows the field only inside this method;
            // loginFailed still reports to the field's listener.
            CallUrlTask.Listener listener = new CallUrlTask.Listener() {
                @Override
                public void onCallUrlTaskFinished(String results, String stringUrl, String tag) {
                    try {
                        if (results == null || results.isEmpty() || (results.trim().equals("[]") || results.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}"))) {
                            loginFailed(null);
                        } else {
                            // This reply is parsed as a single object, not an array as in
                            // onCallUrlTaskFinished.
                            LoginResponse eParticipant = new Gson().fromJson(results, LoginResponse.class);

                            if (eParticipant.getUserId() == null || eParticipant.getUserId().isEmpty()) {
                                loginFailed(null);
                            } else {
                                if (NetworkUtil.isConnected(context)) {
                                    // A passcode in the reply turns this into a passcode login: it
                                    // is cached encrypted, so checkCached later replays it through
                                    // loginPasscode, and the user is inserted.
                                    if (eParticipant.getPasscode() != null && !eParticipant.getPasscode().isEmpty()) {
                                        loginType = LoginType.PASSCODE;

                                        prefs.edit().putString(PASSCODE, encrypted(eParticipant.getPasscode())).apply();
                                        insertMesseUser(eParticipant);
                                    } else {
                                        // Without a passcode the participant has to register, so
                                        // the registration page opens prefilled from the reply.
                                        registerUserWithBarcode(eParticipant);
                                    }
                                } else {
                                    NetworkUtil.showNoInternetDialog(context, false);
                                    loginFailed(null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFailed(null);
                    }
                }

                @Override
                public void onCallUrlTaskFailed() {
                    if (context != null) {
                        loginFailed(context.getString(R.string.server_error));
                    }
                }
            };
            // Same network check as getResponseText, but the request goes to the local listener.
            if (NetworkUtil.isConnected(context)) {
                new CallUrlTask(listener, null).execute(loginBarcodeUrl);
            } else {
                NetworkUtil.showNoInternetDialog(context, false);
                loginFailed(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            loginFailed(null);
        }
    }

    /**
     * Builds the register URL from the barcode reply the same way registerUserWithLinkedIn does
     * from a LinkedIn profile.
     */
    private void registerUserWithBarcode(LoginResponse eParticipant) {
        try {
            if (eParticipant == null) {
                loginFailed(null);
                return;
            }

            String url = TuyapApplication.getInstance().getAppSettings().getRegisterUrl();

            if (eParticipant.getEposta() != null)
                url += Constant.EMAIL_ARGUMENT + Uri.encode(eParticipant.getEposta());
            if (eParticipant.getAd() != null)
                url += Constant.FIRST_NAME_ARGUMENT + Uri.encode(eParticipant.getAd());
            if (eParticipant.getSoyad() != null)
                url += Constant.LAST_NAME_ARGUMENT + Uri.encode(eParticipant.getSoyad());
            if (eParticipant.getFirma() != null)
                url += Constant.COMPANY_NAME_ARGUMENT + Uri.encode(eParticipant.getFirma());
            if (eParticipant.getJobTitle() != null)
                url += Constant.JOB_ARGUMENT + Uri.encode(eParticipant.getJobTitle());
            if (eParticipant.getProfilePicUrl() != null)
                url += Constant.PROFILE_PIC_ARGUMENT + Uri.encode(eParticipant.getProfilePicUrl());

            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra(Constant.URL_TAG, url);
            intent.putExtra(Constant.ACTIVITY_TITLE, context.getString(R.string.title_activity_register));
            // The cast that follows requires this manager to have been built with a
            // LoginBarcodeActivity.
            context.startActivity(intent);
            ((LoginBarcodeActivity) context).hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
            loginFailed(null);
        }
    }

    /**
     * Resets only the type in memory; loggedIn, user and the stored login type keep their values.
     */
    private void loginFailed(String message) {
        loginType = LoginType.NONE;

        System.out.println("LOGIN FAIL!");

        listener.onLoginFail(message);
    }

    /**
     * Sets the shared login state, empties the hall list and persists the login type before
     * favorites are requested.
     */
    private void loginSuccessful(User mUser) {
        try {
            userId = mUser.getUserId();
            loggedIn = true;
            user = mUser;

            resetFairHallList();
            updateLoginPrefs();

            // A stored fair id of 0 means no fair is selected, so success is reported at once;
            // otherwise the favorite callbacks report success after the favorites are loaded.
            final long fairId = SharedPreferenceUtility.getFairTuyapId(context);
            if(fairId != 0) {

                // favoriteApiManager reports back through onFavoriteSuccess or onFavoriteFail
                favoriteApiManager.getFavoriteList(fairId);

            } else {
                listener.onLoginSuccess();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Reports directly rather than through loginFailed, so loginType keeps the value set
            // for this attempt.
            listener.onLoginFail(null);
        }
    }

    @Override
    public void onFavoriteSuccess(FavoriteResponse[] favoriteResponses) {

        // The favorites were requested with getFairTuyapId, but the Fair to update is looked up by
        // getFairId against its "id" field.
        final long fairId = SharedPreferenceUtility.getFairId(context);

        if(fairId != 0) {

            final Fair fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
            if(fair != null) {

                //add stand to user
                FavoriteApiManager.setUserFavorites(fair, favoriteResponses);
            }

        }

        // Reached whether or not a matching Fair was found.
        listener.onLoginSuccess();
    }

    @Override
    public void onFavoriteFail(String errorMessage) {

        // A favorites error empties the fair's user favorites but still reports login success, so
        // a favorites problem never fails the login.
        final long fairId = SharedPreferenceUtility.getFairId(context);

        if(fairId != 0) {

            final Fair fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
            if(fair != null) {

                FavoriteApiManager.resetFairUserFavorites(fair);
            }

        }

        listener.onLoginSuccess();
    }
}
