/*
 * Robolectric tests that drive the app's account screens against the local server and check the
 * results the user would see. Each test first calls TestSupport.startFromSplash (or openFair,
 * which calls it), which resets the static login state, restarts the server and runs the splash so
 * the app settings are loaded. Only then are the login, registration or profile screens opened.
 * The helpers below open activities, type into fields, click and wait on the main looper.
 * Assertions read LoginManager's static user, the latest toast or dialog, the intents an activity
 * started, a WebView's last URL and the Realm default instance.
 */
package com.calnevik.tuyap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevik.tuyap.BuildConfig;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.model.AppSettings;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.utility.CommonUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import io.realm.Realm;

import java.lang.reflect.Field;

import java.util.Locale;

/** The account jobs: the login screens, LinkedIn, registration, forgot password, auto-login, profile and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every expected URL is built on this base, so the tests follow whatever server the build
     * configuration points at.
     */
    private static final String BASE = BuildConfig.SERVER_URL;

    /**
     * setup() runs create, start and resume before returning. The controller is dropped here, so a
     * test that must pause or resume later builds its activity itself.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Without an explicit intent, the activity gets a plain one naming its own class, as a launch
     * with no extras would.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * The text is set directly rather than typed key by key; the TextView cast lets this reach any
     * EditText id in the layouts.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click and the main looper's turn after it (ButterKnife's click debounce re-enables there). */
    private static void click(Activity activity, int id) {
        // performClick runs the listener synchronously, so any checks that need no network can
        // follow at once.
        activity.findViewById(id).performClick();
        // Idling lets posted tasks run, among them ButterKnife's re-enabling of clicks; without it
        // a second click in the same test would be swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife's debounce flag is static: a test that ended right after a click leaves it off. */
    @Before
    public void enableButterKnifeClicks() throws ReflectiveOperationException {
        // The field is static and not public, so it is reached by reflection and set with a null
        // target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Works for EditText ids too, since EditText is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean dialogShowing() {
        // The latest dialog may be a progress dialog already dismissed; only one still showing
        // counts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static void waitForToast(String text) {
        // Only the most recent toast is compared, and the wait ends as soon as its text equals the
        // given one.
        TestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginByEmailFinishesWithTheServersUser() {
        // The splash must run first, so that the server is up and the app settings the login
        // screens use are loaded.
        TestSupport.startFromSplash();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.email, TestSupport.EMAIL);
        type(login, R.id.password, TestSupport.PASSWORD);
        click(login, R.id.login_button);
        // The login call is asynchronous and the screen finishes itself on success, so finishing
        // is the signal to wait for.
        TestSupport.waitFor("login", login::isFinishing);

        // These values are user 1's as the server returns them: result OK, the name, the
        // MT-prefixed tuyap id and the numeric user id 5001.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LoginManager.isLoggedIn());
        assertEquals("Ayşe Demir", LoginManager.getUser().getFirstName() + " " + LoginManager.getUser().getLastName());
        assertEquals("MT100001", LoginManager.getUser().getTuyapUserId());
        assertEquals(5001L, LoginManager.getUserId());
    }

    /** Wrong password and empty fields are refused with their messages. */
    @Test
    public void loginByEmailRefusesWrongAndMissingInput() {
        TestSupport.startFromSplash();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.email, TestSupport.EMAIL);
        type(login, R.id.password, "wrong");
        click(login, R.id.login_button);
        // The wrong password is rejected only after the server replies, hence the wait. The screen
        // must stay open, with no progress dialog left behind.
        waitForToast(login.getString(R.string.wrong_login_info));
        assertFalse(LoginManager.isLoggedIn());
        assertFalse(login.isFinishing());
        assertFalse(dialogShowing());

        // An empty password is refused before any request: the toast is asserted right after the
        // click, with no wait.
        type(login, R.id.password, "");
        click(login, R.id.login_button);
        assertEquals(login.getString(R.string.missing_login_info), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());
    }

    /** A scanned barcode of the wrong length fails without a progress left; the typed one logs in. */
    @Test
    public void loginByBarcode() {
        TestSupport.startFromSplash();
        // The scanned code arrives as the "barcode" extra and is handled during setup. Its 8
        // digits are fewer than the 12 of the code typed below.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), LoginBarcodeActivity.class).putExtra("barcode", "10000148");
        LoginBarcodeActivity barcode = open(LoginBarcodeActivity.class, scanned);
        // The rejection is checked with no wait after setup, so it happens without a server round
        // trip.
        assertEquals(barcode.getString(R.string.wrong_login_info), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());
        assertFalse(LoginManager.isLoggedIn());

        type(barcode, R.id.barcode_text_view, "100002731054");
        click(barcode, R.id.login_button);
        TestSupport.waitFor("barcode login", barcode::isFinishing);
        assertFalse(dialogShowing());
        assertEquals("MT100002", LoginManager.getUser().getTuyapUserId());
    }

    @Test
    public void loginByTagNumberAndLastName() {
        TestSupport.startFromSplash();
        LoginTagActivity tag = open(LoginTagActivity.class);
        // Tag 70002 with "Demir" is refused; the same tag with the lower-case last name "kaya"
        // then logs in Mehmet.
        type(tag, R.id.tag_text_view, "70002");
        type(tag, R.id.last_name_text_view, "Demir");
        click(tag, R.id.login_button);
        waitForToast(tag.getString(R.string.wrong_login_info));
        assertFalse(LoginManager.isLoggedIn());
        assertFalse(dialogShowing());

        type(tag, R.id.last_name_text_view, "kaya");
        click(tag, R.id.login_button);
        TestSupport.waitFor("tag login", tag::isFinishing);
        assertEquals("Mehmet", LoginManager.getUser().getFirstName());
    }

    /** Typed values reach the server whole: an e-mail with '+', a password with '#', a last name with Turkish letters and a space. */
    @Test
    public void loginSendsTypedValuesEncoded() {
        TestSupport.startFromSplash();
        LoginActivity login = open(LoginActivity.class);
        // Unencoded, '+' in a form or query would read as a space and '#' would start a URL
        // fragment; the login succeeds only if both reach the server intact.
        type(login, R.id.email, "gokhan.celik+fuar@example.com");
        type(login, R.id.password, "fuar#2027");
        click(login, R.id.login_button);
        TestSupport.waitFor("login", login::isFinishing);
        assertEquals("MT100003", LoginManager.getUser().getTuyapUserId());

        LoginTagActivity tag = open(LoginTagActivity.class);
        type(tag, R.id.tag_text_view, "70003");
        // The tag screen finishes only on a successful login, so finishing proves the Turkish
        // letters and the space arrived whole.
        type(tag, R.id.last_name_text_view, "çelik doğan");
        click(tag, R.id.login_button);
        TestSupport.waitFor("tag login", tag::isFinishing);
    }

    /** A process that skips the settings download (a notification's start) reads the last settings back. */
    @Test
    public void settingsKeptForANewProcess() throws ReflectiveOperationException {
        TestSupport.startFromSplash();
        // Clearing the application's cached settings by reflection stands for a process that never
        // ran the settings download. The login that follows must then work from the stored
        // settings.
        Field settings = TuyapApplication.class.getDeclaredField("appSettings");
        settings.setAccessible(true);
        settings.set(TuyapApplication.getInstance(), null);
        TestSupport.login(open(LoginActivity.class));
        assertEquals("MT100001", LoginManager.getUser().getTuyapUserId());
    }

    /** Without the LinkedIn app the sign-in is refused; with it the prefilled registration page opens. */
    @Test
    public void linkedInSignInOpensPrefilledRegistration() {
        TestSupport.startFromSplash();
        LoginActivity login = open(LoginActivity.class);
        // With no LinkedIn package installed, the refusal toast appears at once and no progress
        // dialog is left.
        click(login, R.id.linkedin_login_button);
        assertEquals(login.getString(R.string.linkedin_notinstalled_error), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());

        // A PackageInfo carrying only the package name is enough for the installed check to pass.
        PackageInfo linkedIn = new PackageInfo();
        linkedIn.packageName = "com.linkedin.android";
        shadowOf(login.getPackageManager()).installPackage(linkedIn);
        click(login, R.id.linkedin_login_button);
        Intent[] next = new Intent[1];
        // The LinkedIn profile is fetched asynchronously, so the started intent is polled rather
        // than read once.
        TestSupport.waitFor("registration page", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);

        assertEquals(WebviewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(BASE + "pages/register?Dil=en&Email=zeynep.arslan%2Bli%40example.com&FirstName=Zeynep&LastName=Arslan"
                + "&JobTitle=Product%20Manager%20at%20Kuzey%20Teknoloji&ProfilePic=" + Uri.encode(BASE + "img/linkedin-zeynep.png"),
                next[0].getStringExtra("url"));
        assertEquals(login.getString(R.string.title_activity_register), next[0].getStringExtra("title"));
        assertFalse(dialogShowing());
    }

    @Test
    public void registerButtonOpensRegistrationPage() {
        TestSupport.startFromSplash();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.register_button);
        // The register button starts its screen synchronously, so the intent is read with no wait.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(EbadgeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BASE + "pages/register?Dil=en", next.getStringExtra("url"));

        // The e-badge screen opened with that intent must show the registration title and hand the
        // same URL to its WebView.
        EbadgeActivity page = open(EbadgeActivity.class, next);
        assertEquals(login.getString(R.string.title_activity_register), text(page, R.id.bar_title));
        assertEquals(BASE + "pages/register?Dil=en", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Empty and invalid addresses are refused on the screen; a user's address gets the success message. */
    @Test
    public void forgotPassword() {
        TestSupport.startFromSplash();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        EditText email = forgot.findViewById(R.id.forgot_password_email);
        // Both the empty and the half address put the invalid-address error on the field. No
        // dialog of any kind appears, meaning no request was made.
        for (String wrong : new String[] {"", "ayse.demir@"}) {
            email.setText(wrong);
            click(forgot, R.id.forgot_password_send_button);
            assertEquals(forgot.getString(R.string.forgot_password_invalid_email), String.valueOf(email.getError()));
            assertNull(ShadowDialog.getLatestDialog());
        }

        email.setText(TestSupport.EMAIL);
        // The error left by the loop is cleared so that the final check proves the successful send
        // did not set one.
        email.setError(null);
        click(forgot, R.id.forgot_password_send_button);
        TestSupport.waitFor("success message", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The success text is looked up in the dialog's android.R.id.message view, where an
            // AlertDialog shows its message.
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && dialog.isShowing()
                    && forgot.getString(R.string.forgot_password_success).equals(message.getText().toString());
        });
        assertNull(email.getError());
    }

    /** A new process logs in again from the cached credentials and the drawer names the user. */
    @Test
    public void cachedLoginAtNextStart() {
        TestSupport.startFromSplash();
        TestSupport.login(open(LoginActivity.class));
        // startToFairList runs server() again, which resets LoginManager's statics. The name in
        // the drawer can therefore only come from the cached credentials being used to log in
        // again.
        FairListActivity list = TestSupport.startToFairList().get();
        TextView name = list.navigationViewMain.getHeaderView(0).findViewById(R.id.nav_name);
        TestSupport.waitFor("the user in the drawer", () -> "Ayşe Demir".equals(name.getText().toString()));
        assertTrue(LoginManager.isLoggedIn());
    }

    /** My profile shows the user; edit profile loads the profile page and reloads the user on back; logout resets it all. */
    @Test
    public void myProfileEditProfileAndLogout() {
        // Opening the fair hub waits until the fair's details are stored, so the exhibitor data
        // used further down exists.
        FairMenuActivity hub = TestSupport.openFair(TestSupport.FAIR_ID).get();
        TestSupport.login(hub);
        MyProfileActivity profile = open(MyProfileActivity.class);
        assertEquals("Ayşe Demir", text(profile, R.id.profile_name));
        assertEquals("Satın Alma Müdürü", text(profile, R.id.profile_title));
        assertEquals("Boğaziçi Kültür A.Ş.", text(profile, R.id.profile_company));
        assertEquals("v" + BuildConfig.VERSION_NAME, text(profile, R.id.version));

        click(profile, R.id.edit_profile);
        EditProfileActivity edit = open(EditProfileActivity.class, shadowOf(profile).getNextStartedActivity());
        // The profile URL fills @TuyapUserId with 100001 (the tuyap id without its MT prefix) and
        // @UserToken with the first six characters of getmd5("100001"). It also appends &lng=en,
        // as the English settings at the end of the language test show.
        assertEquals(BASE + "pages/profile?TuyapUserId=100001&Token=" + CommonUtility.getmd5("100001").substring(0, 6) + "&lng=en",
                shadowOf((WebView) edit.findViewById(R.id.web_view_edit_user)).getLastLoadedUrl());
        // Dropping the static user makes the reload on Back observable: the later getUser can only
        // succeed if the screen fetched it again.
        LoginManager.user = null;
        edit.onBackPressed();
        TestSupport.waitFor("user reloaded", edit::isFinishing);
        assertEquals("MT100001", LoginManager.getUser().getTuyapUserId());

        Realm realm = Realm.getDefaultInstance();
        // Exhibitor 9500 is marked a favourite for the logged-in user. The same managed Realm
        // object is read again after logout to see the flag cleared.
        Exhibitor favourite = realm.where(Exhibitor.class).equalTo("tuyapExhibitorId", 9500L).findFirst();
        assertTrue(favourite.isFavourite());
        click(profile, R.id.profile_sign_in);
        assertFalse(LoginManager.isLoggedIn());
        assertFalse(favourite.isFavourite());
        assertEquals(profile.getString(R.string.visitor), text(profile, R.id.profile_name));
        assertEquals(profile.getString(R.string.login), text(profile, R.id.profile_sign_in));
    }

    /** The registration, e-badge, forgot-password and profile URLs get the language of the device. */
    @Test
    public void appSettingsUrlsFollowTheLanguage() {
        // The default locale is process-wide, so it is saved here and restored in finally;
        // otherwise later tests in the same JVM would run in Turkish.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("tr", "TR"));
            TestSupport.startFromSplash();
            AppSettings tr = TuyapApplication.getInstance().getAppSettings();
            // In Turkish only Dil=tr is added, while English also appends &lng=en to the
            // forgot-password and profile URLs. The @Eposta, @MailToken, @TuyapUserId and
            // @UserToken placeholders remain for the app to fill.
            assertEquals(BASE + "pages/register?Dil=tr", tr.getRegisterUrl());
            assertEquals(BASE + "pages/ebadge?v=1&Dil=tr", tr.getEbadgeUrl());
            assertEquals(BASE + "ws/forgotpassword?Eposta=@Eposta&Token=@MailToken", tr.getForgotPasswordUrl());
            assertEquals(BASE + "pages/profile?TuyapUserId=@TuyapUserId&Token=@UserToken", tr.getUpdateProfileUrl());

            Locale.setDefault(Locale.ENGLISH);
            TestSupport.startFromSplash();
            AppSettings en = TuyapApplication.getInstance().getAppSettings();
            assertEquals(BASE + "pages/register?Dil=en", en.getRegisterUrl());
            assertEquals(BASE + "pages/ebadge?v=1&Dil=en", en.getEbadgeUrl());
            assertEquals(BASE + "ws/forgotpassword?Eposta=@Eposta&Token=@MailToken&lng=en", en.getForgotPasswordUrl());
            assertEquals(BASE + "pages/profile?TuyapUserId=@TuyapUserId&Token=@UserToken&lng=en", en.getUpdateProfileUrl());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Edit profile: another user's id with this token is refused; a change posted on the page shows in my profile after Back. */
    @Test
    public void editProfilePageSavesAndBackShowsTheChange() throws Exception {
        TestSupport.startFromSplash();
        TestSupport.login(open(LoginActivity.class));
        // The controller is kept so the screen can be paused and resumed after the edit, as
        // returning to it would do.
        var profile = Robolectric.buildActivity(MyProfileActivity.class).setup();
        click(profile.get(), R.id.edit_profile);
        EditProfileActivity edit = open(EditProfileActivity.class, shadowOf(profile.get()).getNextStartedActivity());
        String url = shadowOf((WebView) edit.findViewById(R.id.web_view_edit_user)).getLastLoadedUrl();
        // Swapping in user 100002's id while keeping user 100001's token must be refused with 403.
        assertEquals(403, TestSupport.WebPage.open(url.replace("TuyapUserId=100001", "TuyapUserId=100002")).status);

        // The form fields come from the page's HTML, so changed values are posted alongside the
        // untouched ones.
        TestSupport.WebPage page = TestSupport.WebPage.open(url);
        assertEquals("Boğaziçi Kültür A.Ş.", page.fields.get("company"));
        page.fields.put("company", "Boğaziçi Yayıncılık A.Ş.");
        page.fields.put("jobTitle", "Genel Müdür");
        assertEquals(200, page.submit().status);
        edit.onBackPressed();
        TestSupport.waitFor("user reloaded", edit::isFinishing);
        // Pausing and resuming lets the profile screen show the user reloaded on Back, with the
        // new company and title.
        profile.pause().resume();
        assertEquals("Boğaziçi Yayıncılık A.Ş.", text(profile.get(), R.id.profile_company));
        assertEquals("Genel Müdür", text(profile.get(), R.id.profile_title));
    }

    /** LinkedIn's prefilled registration page registers a new user, who then logs in; the same e-mail again is refused. */
    @Test
    public void registrationPageRegistersUserWhoLogsIn() throws Exception {
        TestSupport.startFromSplash();
        LoginActivity login = open(LoginActivity.class);
        PackageInfo linkedIn = new PackageInfo();
        linkedIn.packageName = "com.linkedin.android";
        shadowOf(login.getPackageManager()).installPackage(linkedIn);
        click(login, R.id.linkedin_login_button);
        Intent[] next = new Intent[1];
        TestSupport.waitFor("registration page", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        // The registration WebView's URL is fetched outside the WebView, so its form can be read
        // and posted.
        WebviewActivity register = open(WebviewActivity.class, next[0]);

        TestSupport.WebPage page = TestSupport.WebPage.open(shadowOf((WebView) register.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("zeynep.arslan+li@example.com", page.fields.get("email"));
        assertEquals("Product Manager at Kuzey Teknoloji", page.fields.get("jobTitle"));
        page.fields.put("password", "deniz2029");
        page.fields.put("company", "Kuzey Teknoloji");
        assertEquals(200, page.submit().status);
        // Posting the same form a second time must fail with 409 and the duplicate-address
        // message.
        TestSupport.WebPage again = page.submit();
        assertEquals(409, again.status);
        assertTrue(again.text.contains("This e-mail address is already registered."));

        // The still-open login screen then logs in the account just registered, with the company
        // given on the form.
        type(login, R.id.email, "zeynep.arslan+li@example.com");
        type(login, R.id.password, "deniz2029");
        click(login, R.id.login_button);
        TestSupport.waitFor("login", login::isFinishing);
        assertEquals("Zeynep Arslan", LoginManager.getUser().getFirstName() + " " + LoginManager.getUser().getLastName());
        assertEquals("MT100004", LoginManager.getUser().getTuyapUserId());
        assertEquals("Kuzey Teknoloji", LoginManager.getUser().getCompany());
    }
}
