/*
 * Robolectric tests that drive the business card and e-badge screens against the server at
 * BuildConfig.SERVER_URL. Each test opens a fair through TestSupport, logs a user in and clicks
 * through the activities. It then reads the cards back from the server over HTTP to check what was
 * stored. RecyclerViews are measured and laid out at a fixed size so that their rows exist, and
 * TestSupport.waitFor polls until expected rows appear. Files sent through share choosers are read
 * from the external cache dir. A @Before step clears FileProvider's static path cache so that URIs
 * resolve against the current test's cache dir.
 */
package com.calnevik.tuyap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.BuildConfig;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.TestSupport;
import com.calnevik.tuyap.adapter.BusinessCardsAdapter;
import com.calnevik.tuyap.model.json.BusinessCardData;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.utility.CommonUtility;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Business cards and e-badges: my card, the fair's cards, adding, editing, sharing, exporting, e-badges. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardJobsTest {

    /**
     * Latin-5, the Turkish ISO charset: the server's JSON and the CSV export are decoded with it
     * so that the Turkish letters in names and notes compare equal.
     */
    private static final Charset ISO_8859_9 = Charset.forName("ISO-8859-9");

    /** Robolectric keeps FileProvider's paths of an earlier test's cache dir. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        // Reaches the private static field by reflection; if the library renames it,
        // getDeclaredField throws NoSuchFieldException and every test fails before it starts.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it must be made accessible before get(null) can read the static
        // map.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the fair, logs user 1 in and opens the fair's business cards from the hub's button. */
    private static BusinessCardActivity openCards(long fairId) {
        // openFair returns an activity controller; get() takes the built hub so that login and the
        // click act on its views.
        FairMenuActivity hub = TestSupport.openFair(fairId).get();
        TestSupport.login(hub);
        hub.findViewById(R.id.fair_menu_business_cards).performClick();
        // The click only records the start in the hub's shadow, so the recorded intent (with the
        // fair's extras) is used to build the screen as the system would.
        return Robolectric.buildActivity(BusinessCardActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    /** The texts of the view with textId in each row of the list, laid out as on a screen. */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // A list that is not yet inflated or has no adapter gives an empty result instead of
        // throwing, so a waitFor poll can retry until data arrives.
        if (list == null || list.getAdapter() == null)
            return texts;
        // Counts adapter items rather than child views and lays the list out again for each row
        // through row().
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        // Exact 1080 by 6000 specs make the RecyclerView bind every row that fits;
        // findViewHolderForAdapterPosition returns a holder only for rows laid out inside that
        // height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns everything shown at the last poll, which may hold rows beyond the expected ones;
     * containsAll ignores order, so callers that compare with assertEquals check the exact order
     * and count.
     */
    private static List<String> waitForRows(Activity activity, int listId, int textId, String... expected) {
        List<String> shown = new ArrayList<>();
        TestSupport.waitFor("rows " + Arrays.toString(expected), () -> {
            // Cleared on each poll so that the returned list reflects only the final successful
            // read, not an accumulation of earlier ones.
            shown.clear();
            shown.addAll(texts(activity.findViewById(listId), textId));
            return shown.containsAll(Arrays.asList(expected));
        });
        return shown;
    }

    /**
     * Rows are matched by the full-name view of each card row.
     */
    private static List<String> waitForNames(Activity activity, int listId, String... expected) {
        return waitForRows(activity, listId, R.id.card_full_name, expected);
    }

    /** The cards the server holds for user 1: of a fair (tuyap id), or all of them when fairId is null. */
    private static List<BusinessCardData> serverCards(String fairId) throws Exception {
        // For a fair the query carries the e-mail, fair, user id and a token taken as the first
        // six characters of CommonUtility.getmd5 of the e-mail; with a null fairId only the user
        // id is sent to the /all path.
        String email = TestSupport.EMAIL;
        String query = fairId == null ? "/all?UserId=100001" : "?Eposta=" + email + "&FairId=" + fairId
                + "&UserId=100001&Token=" + CommonUtility.getmd5(email).substring(0, 6);
        try (InputStream in = new URL(BuildConfig.SERVER_URL + "ws/businesscards" + query).openStream()) {
            // The whole body is decoded as ISO-8859-9 before Gson parses it as an array;
            // Arrays.asList gives a fixed-size list.
            return Arrays.asList(new Gson().fromJson(new String(in.readAllBytes(), ISO_8859_9), BusinessCardData[].class));
        }
    }

    /**
     * Searches all of the user's cards linearly; returns null when no id matches, so a caller's
     * getter call then fails with NullPointerException.
     */
    private static BusinessCardData serverCard(String id) throws Exception {
        for (BusinessCardData card : serverCards(null))
            if (card.getId().equals(id))
                return card;
        return null;
    }

    /** The file a share chooser sends, read from the external cache dir the FileProvider serves. */
    private static String sharedFile(Activity activity, String type, Charset charset) throws Exception {
        // The share action is expected to start a chooser wrapping an ACTION_SEND intent;
        // getNextStartedActivity takes the recorded start off the shadow's queue.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must come from the app's own provider authority, or the file could not be found
        // under the cache dir below.
        assertEquals("com.calnevik.tuyap.fileprovider", uri.getAuthority());
        // Only the URI's last path segment is used as the file name under the external cache dir,
        // so the shared file must sit at that dir's root.
        return new String(Files.readAllBytes(new File(activity.getExternalCacheDir(), uri.getLastPathSegment()).toPath()), charset);
    }

    @Test
    public void myCardShowsNameAndQrCodeOfTuyapId() throws Exception {
        // The bitmap is read from the ImageView's BitmapDrawable; a drawable of another kind makes
        // the cast fail.
        BusinessCardActivity cards = openCards(TestSupport.FAIR_ID);
        assertEquals("Ayşe Demir", ((TextView) cards.findViewById(R.id.full_name)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) cards.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the ARGB pixels; decode throws NotFoundException when no QR code is found,
        // which fails the test.
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        assertEquals("MT100001", read.getText());
    }

    /** A row bound again for a card with only a name hides the values of the card before. */
    @Test
    public void reboundRowHidesValuesTheCardLacks() {
        // The adapter is built directly rather than taken from the screen, so no server data is
        // needed for it.
        BusinessCardActivity cards = openCards(TestSupport.FAIR_ID);
        BusinessCardData full = new BusinessCardData(), nameOnly = new BusinessCardData();
        full.setFirstName("Can");
        full.setJobTitle("Editör");
        full.setCompany("Boğaziçi Çocuk Kitapları");
        full.setEmail("can.ozturk@example.com");
        full.setPhoneNumber("+902125552020");
        nameOnly.setFirstName("Elif");
        BusinessCardsAdapter adapter = new BusinessCardsAdapter(cards, new ArrayList<>(Arrays.asList(full, nameOnly)));
        // Creates one holder, with a bare FrameLayout as parent and view type 0, so that both
        // binds below reuse it as recycling would.
        BusinessCardsAdapter.BusinessCardViewHolder row = adapter.onCreateViewHolder(new FrameLayout(cards), 0);
        // Binding the full card first fills every optional view; binding the name-only card next
        // must hide them, or the previous card's texts would stay visible.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        for (int id : new int[] {R.id.card_title, R.id.card_company_name, R.id.card_email_address, R.id.card_phone_number})
            assertEquals(View.GONE, row.itemView.findViewById(id).getVisibility());
    }

    @Test
    public void myCardClosesWithoutLoggedInUser() {
        // The fair is stored but nobody logs in, so the screen must finish during setup.
        TestSupport.openFair(TestSupport.FAIR_ID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCardActivity.class).putExtra("fairId", TestSupport.FAIR_ID);
        assertTrue(Robolectric.buildActivity(BusinessCardActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void listTabShowsTheFairsCardsFromServer() {
        BusinessCardActivity cards = openCards(TestSupport.FAIR_ID);
        // The returned rows must equal exactly these two names in this order, not just contain
        // them.
        assertEquals(Arrays.asList("Can Öztürk", "Mehmet Kaya"), waitForNames(cards, R.id.business_card_recyclerview, "Can Öztürk", "Mehmet Kaya"));
    }

    @Test
    public void scannedQrCodeAddsCardOnServerAndShowsIt() throws Exception {
        // Fair 102 is the local fair whose cards the server keeps under id 3402 in these fixtures,
        // as the later serverCards("3402") call shows.
        BusinessCardActivity cards = openCards(102);
        // With the camera granted, the read button starts the scanner and the card screen
        // finishes.
        shadowOf(cards.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cards.findViewById(R.id.read_business_card).performClick();
        Intent scan = shadowOf(cards).getNextStartedActivity();
        assertTrue(cards.isFinishing());
        // The permission is withdrawn after the click and before the scanner is built.
        shadowOf(cards.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        LoginScannerActivity scanner = Robolectric.buildActivity(LoginScannerActivity.class, scan).setup().get();
        // handleResult is called directly with a QR result, as the camera cannot run here; the
        // scanner then starts the card screen with the scanned code.
        scanner.handleResult(new Result("MT100002", null, null, BarcodeFormat.QR_CODE));
        Intent result = shadowOf(scanner).getNextStartedActivity();
        BusinessCardActivity again = Robolectric.buildActivity(BusinessCardActivity.class, result).setup().get();
        waitForNames(again, R.id.business_card_recyclerview, "Mehmet Kaya");
        // Exactly one card is stored for that fair, marked with the QR entry type.
        List<BusinessCardData> stored = serverCards("3402");
        assertEquals(1, stored.size());
        assertEquals("Mehmet", stored.get(0).getFirstName());
        assertEquals(Constant.TUR_VALUE_QR, stored.get(0).getTurValue());
    }

    @Test
    public void scanOfAnotherBarcodeTypeIsRefused() throws Exception {
        BusinessCardActivity cards = openCards(102);
        // Builds the intent the scanner would send back, but with an EAN-13 format, which the
        // screen must refuse.
        Intent scan = new Intent(cards, BusinessCardActivity.class)
                .putExtra(Constant.BUSINESS_CARD_NEW_USER_ID, "MT100002").putExtra(Constant.BARCODE_TYPE, BarcodeFormat.EAN_13.toString());
        BusinessCardActivity again = Robolectric.buildActivity(BusinessCardActivity.class, scan).setup().get();
        // The hidden progress bar marks that the list answer arrived, and only after that is the
        // dialog checked.
        TestSupport.waitFor("list answer", () -> again.findViewById(R.id.business_card_activity_progress_bar).getVisibility() == View.GONE);
        assertEquals(cards.getString(R.string.business_card_invalid_barcode),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(serverCards("3402").isEmpty());
    }

    @Test
    public void addManuallyRefusesEmptyFirstNameAndStoresTheCard() throws Exception {
        openCards(TestSupport.FAIR_ID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBusinessCardActivity.class).putExtra("fairId", TestSupport.FAIR_ID);
        AddBusinessCardActivity add = Robolectric.buildActivity(AddBusinessCardActivity.class, intent).setup().get();
        // The first submit, with every field empty, must only set the first-name error and send
        // nothing.
        add.findViewById(R.id.submit_button).performClick();
        EditText firstName = add.findViewById(R.id.first_name_edit_text);
        assertEquals(add.getString(R.string.first_name_validation), firstName.getError().toString());
        // Runs posted main-looper work before the fields are filled, so that nothing left from the
        // refused submit interferes.
        shadowOf(Looper.getMainLooper()).idle();

        firstName.setText("Zeynep");
        ((EditText) add.findViewById(R.id.last_name_edit_text)).setText("Aydın");
        ((EditText) add.findViewById(R.id.email_edit_text)).setText("zeynep@example.com");
        ((EditText) add.findViewById(R.id.company_edit_text)).setText("Ege Kitap A.Ş.");
        ((EditText) add.findViewById(R.id.job_edit_text)).setText("Yazar");
        ((EditText) add.findViewById(R.id.phone_edit_text)).setText("+90 232 555 00 00");
        ((EditText) add.findViewById(R.id.note_edit_text)).setText("İmza günü");
        add.findViewById(R.id.submit_button).performClick();
        TestSupport.waitFor("the card saved", add::isFinishing);
        assertNull(firstName.getError());
        List<BusinessCardData> stored = serverCards("3401");
        // The fair already holds two cards, so the new one is third and sits at index 2, which
        // assumes the server appends.
        assertEquals(3, stored.size());
        // Every field is compared at once, in form order, together with the manual entry type.
        BusinessCardData card = stored.get(2);
        assertEquals(Arrays.asList("Zeynep", "Aydın", "zeynep@example.com", "Ege Kitap A.Ş.", "Yazar", "+90 232 555 00 00", "İmza günü", Constant.TUR_VALUE_MANUAL),
                Arrays.asList(card.getFirstName(), card.getLastName(), card.getEmail(), card.getCompany(), card.getJobTitle(),
                        card.getPhoneNumber(), card.getNote(), card.getTurValue()));
    }

    /** A user whose e-mail holds a '+' adds a card and finds it in the fair's list. */
    @Test
    public void userWithPlusInEmailAddsAndListsCards() {
        FairMenuActivity hub = TestSupport.openFair(TestSupport.FAIR_ID).get();
        // Logs in with an e-mail containing '+', which must survive the query string of both the
        // save and the list request.
        TestSupport.login(hub, "gokhan.celik+fuar@example.com", "fuar#2027");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBusinessCardActivity.class).putExtra("fairId", TestSupport.FAIR_ID);
        AddBusinessCardActivity add = Robolectric.buildActivity(AddBusinessCardActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.first_name_edit_text)).setText("Deniz");
        ((EditText) add.findViewById(R.id.last_name_edit_text)).setText("Yıldız");
        add.findViewById(R.id.submit_button).performClick();
        TestSupport.waitFor("the card saved", add::isFinishing);
        // The list is opened from the hub after the save, so it loads the cards again from the
        // server.
        hub.findViewById(R.id.fair_menu_business_cards).performClick();
        BusinessCardActivity cards = Robolectric.buildActivity(BusinessCardActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        waitForNames(cards, R.id.business_card_recyclerview, "Deniz Yıldız");
    }

    /** Opens the editor from the card row at the position, switches editing on, edits and updates. */
    private static EditBusinessCardActivity edit(BusinessCardActivity cards, int position, String firstName, String note) {
        // Clicking a laid-out row starts the editor with that card's intent.
        row(cards.findViewById(R.id.business_card_recyclerview), position).performClick();
        Intent intent = shadowOf(cards).getNextStartedActivity();
        EditBusinessCardActivity edit = Robolectric.buildActivity(EditBusinessCardActivity.class, intent).setup().get();
        EditText first = edit.findViewById(R.id.first_name);
        // The editor opens read-only; the edit button must enable the fields that the card type
        // allows.
        assertFalse(first.isEnabled());
        edit.findViewById(R.id.edit_button).performClick();
        // The first name stays disabled for a QR card, so it is left untouched and only the note
        // is changed.
        if (first.isEnabled())
            first.setText(firstName);
        ((EditText) edit.findViewById(R.id.note_edit_text)).setText(note);
        edit.findViewById(R.id.update_button).performClick();
        // Waits for the editor to finish, which marks that the update answer came back.
        TestSupport.waitFor("the update", edit::isFinishing);
        return edit;
    }

    @Test
    public void editChangesManualFieldsButOnlyTheNoteOfQrCard() throws Exception {
        BusinessCardActivity cards = openCards(TestSupport.FAIR_ID);
        waitForNames(cards, R.id.business_card_recyclerview, "Can Öztürk", "Mehmet Kaya");

        // Row 0 is the manually added card, stored as id "1": every field can be edited, and the
        // last name is kept.
        EditBusinessCardActivity manual = edit(cards, 0, "Cem", "Katalog & fiyat listesi gönderildi.");
        assertTrue(((EditText) manual.findViewById(R.id.company_name)).isEnabled());
        BusinessCardData stored = serverCard("1");
        assertEquals("Cem", stored.getFirstName());
        assertEquals("Öztürk", stored.getLastName());
        assertEquals("Katalog & fiyat listesi gönderildi.", stored.getNote());

        // Row 1 is the QR card, stored as id "2": its name stays as stored even though a new one
        // was offered, and only the note changes.
        EditBusinessCardActivity qr = edit(cards, 1, "Murat", "Tekrar görüşülecek.");
        assertFalse(((EditText) qr.findViewById(R.id.first_name)).isEnabled());
        stored = serverCard("2");
        assertEquals("Mehmet", stored.getFirstName());
        assertEquals("Tekrar görüşülecek.", stored.getNote());
    }

    /** Sharing a card sends it as a vCard, its free text escaped. */
    @Test
    public void shareSendsCardAsVCard() throws Exception {
        BusinessCardActivity cards = openCards(TestSupport.FAIR_ID);
        waitForNames(cards, R.id.business_card_recyclerview, "Can Öztürk");
        // The share control in the first card row starts the vCard chooser.
        row(cards.findViewById(R.id.business_card_recyclerview), 0).findViewById(R.id.card_email_icon).performClick();
        // Lines end with CRLF; the note's ';' and ',' are escaped with a backslash (the Java
        // literal "\\;" is a single backslash), and the file is read as UTF-8.
        assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Öztürk;Can\r\nFN:Can Öztürk\r\nORG:Boğaziçi Çocuk Kitapları\r\n"
                        + "TITLE:Editör\r\nEMAIL;TYPE=INTERNET:can.ozturk@example.com\r\nTEL;TYPE=CELL:+902125552020\r\n"
                        + "NOTE:Çocuk kitapları kataloğu istendi\\; fiyatlar\\, e-postayla.\r\nEND:VCARD\r\n",
                sharedFile(cards, Constant.INTENT_TYPE_VCF, Charset.forName("UTF-8")));
    }

    private static BusinessCardListActivity openAllCards() {
        FairMenuActivity hub = TestSupport.openFair(TestSupport.FAIR_ID).get();
        TestSupport.login(hub);
        // Built without extras, so the screen is not tied to one fair and lists the user's cards
        // from every fair.
        return Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
    }

    @Test
    public void allMyCardsListsCardsOfEveryFair() {
        BusinessCardListActivity all = openAllCards();
        // Cards from both fairs appear in one list in this order.
        assertEquals(Arrays.asList("Can Öztürk", "Mehmet Kaya", "Elif Şahin"),
                waitForNames(all, R.id.business_card_list_recyclerview, "Can Öztürk", "Mehmet Kaya", "Elif Şahin"));
    }

    @Test
    public void shareMenuExportsAllCardsAsCsv() throws Exception {
        BusinessCardListActivity all = openAllCards();
        // Waits for the last row so that every card is loaded before the export.
        waitForNames(all, R.id.business_card_list_recyclerview, "Elif Şahin");
        shadowOf(all).clickMenuItem(R.id.action_share);
        // Header row first, then one row per card ending in '\n'; only a note that contains a
        // comma is quoted, so the note without one stays bare.
        assertEquals("First name,Last name,Company,Job title,Email,Phone number,Notes\n"
                        + "Can,Öztürk,Boğaziçi Çocuk Kitapları,Editör,can.ozturk@example.com,+902125552020,\"Çocuk kitapları kataloğu istendi; fiyatlar, e-postayla.\"\n"
                        + "Mehmet,Kaya,Kaya Mimarlık Ltd.,Mimar,mehmet.kaya@example.com,+905334445566,Standda tanıştık.\n"
                        + "Elif,Şahin,Kuzey Yapı Malzemeleri A.Ş.,Satış Temsilcisi,elif.sahin@example.com,+902165553030,\"Seramik fiyat listesi, numuneler.\"\n",
                sharedFile(all, Constant.INTENT_TYPE_CSV, ISO_8859_9));
    }

    /** The page shows the badge of a fair the user holds; another fair or an unknown e-mail gets 404. */
    @Test
    public void ebadgeListShowsFairsAndRowOpensEbadgePage() throws Exception {
        FairMenuActivity hub = TestSupport.openFair(TestSupport.FAIR_ID).get();
        TestSupport.login(hub);
        EbadgeListActivity list = Robolectric.buildActivity(EbadgeListActivity.class).setup().get();
        // The e-badge rows show fair names and are read through the fair_name view instead of the
        // card name.
        assertEquals(Arrays.asList("İstanbul Kitap Fuarı 2027", "İzmir Yapı Fuarı 2025"), waitForRows(list,
                R.id.business_card_list_recyclerview, R.id.fair_name, "İstanbul Kitap Fuarı 2027", "İzmir Yapı Fuarı 2025"));
        row(list.findViewById(R.id.business_card_list_recyclerview), 0).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        String url = BuildConfig.SERVER_URL + "pages/ebadge?v=1&Dil=en&Fid=3401&Eposta=" + TestSupport.EMAIL;
        // The intent extra carries the e-mail with '@' percent-encoded as %40.
        assertEquals(url.replace("@", "%40"), page.getStringExtra("url"));
        EbadgeActivity ebadge = Robolectric.buildActivity(EbadgeActivity.class, page).setup().get();
        assertEquals(url.replace("@", "%40"), shadowOf((android.webkit.WebView) ebadge.findViewById(R.id.webview)).getLastLoadedUrl());
        // The page is fetched straight from the server with the raw '@', and it must answer 200
        // with the badge's texts.
        TestSupport.WebPage badge = TestSupport.WebPage.open(url);
        assertEquals(200, badge.status);
        for (String shown : new String[] {"Istanbul Book Fair 2027", "Ayşe Demir", "Boğaziçi Kültür A.Ş.", "100001482193"})
            assertTrue(shown, badge.text.contains(shown));
        // The same e-mail with another fair's id, or an unknown e-mail with this fair, must answer
        // 404.
        assertEquals(404, TestSupport.WebPage.open(url.replace("Fid=3401", "Fid=3402")).status);
        assertEquals(404, TestSupport.WebPage.open(url.replace(TestSupport.EMAIL, "nobody@example.com")).status);
    }
}
