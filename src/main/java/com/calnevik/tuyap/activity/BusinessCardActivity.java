/*
 * Shows the logged-in user's own card with a QR code built from their tuyap user id, plus a tab
 * listing the cards the user has collected. onCreate reads the intent, builds the views and the
 * tab, creates the BusinessCardManager and draws the QR code. If the intent carries a scanned user
 * id from a QR code, that id is submitted with addBusinessCardUsingQr. onResume asks the manager
 * for the card list of the fair stored in preferences. The Listener callbacks hide the progress
 * bar and refill businessCardArrayList, which the share action writes to CSV.
 */
package com.calnevik.tuyap.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.BusinessCardsAdapter;
import com.calnevik.tuyap.adapter.FragmentAdapter;
import com.calnevik.tuyap.apiManagers.BusinessCardManager;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.fragment.BusinessCardListFragment;
import com.calnevik.tuyap.fragment.BusinessCardStatisticsFragment;
import com.calnevik.tuyap.model.json.BusinessCardData;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.utility.AlertBoxUtility;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Custom activity for showing business card features
 */
public class BusinessCardActivity extends BaseActivity implements BusinessCardManager.Listener {

    /**
     * Used to turn the user id into bytes and back in generateQRCode and TextToImageEncode.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Sent with the camera permission request and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_CAMERA_CODE = 1001;
    /**
     * Encoding hints passed to the QR writer; generateQRCode sets the character set here before
     * any encoding.
     */
    Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
    private String TAG = "BUSINESS CARD ACTIVITY";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentAdapter mFragmentadapter;

    private ImageView mQRImage;
    private TextView mNoQR;
    private Button mReadBusinessCard;
    private TextView mName;
    private TextView mTitle;
    private TextView mCompanyName;
    private TextView mEmail;
    private TextView mPhoneNumber;
    /**
     * Read from the "fairId" intent extra, with 0 when it is absent. It is only passed to the list
     * fragment's arguments; the requests in this class use the fair id from shared preferences.
     */
    private long fairId;

    private String exchangeText;

    private BusinessCardsAdapter mBusinessCardsAdapter;

    private ProgressBar mProgressBar;

    private BusinessCardManager businessCardManager;

    /**
     * Replaced by each non-empty list response, then exported by the share menu item.
     */
    public ArrayList<BusinessCardData> businessCardArrayList = new ArrayList<BusinessCardData>();

    private String UTF_8_CHARSET = "UTF-8";

    public int mTotalNumberOfBusinessCards = 0;
    public int mTotalNumberOfExhibitors = 0;


    /**
     * Created with the activity, and given its fairId arguments in addTabs before the adapter
     * receives it.
     */
    private BusinessCardListFragment mBusinessCardListFragment = new BusinessCardListFragment();
    private BusinessCardStatisticsFragment mBusinessCardStatisticsFragment =
            new BusinessCardStatisticsFragment();

    @Override protected void onResume() {
        super.onResume();
        // Refresh the business card list of the selected fair
        if (SharedPreferenceUtility.getFairTuyapId(this) != 0L) {
            // A stored id of 0 means no fair is selected, so no request is made. This relies on
            // onCreate having created businessCardManager first.
            businessCardManager.getBusinessCardList(SharedPreferenceUtility.getFairTuyapId(this));
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout inflates with the no-action-bar theme that
        // the Toolbar needs.
        this.setupTheme();
        this.setContentView(R.layout.activity_business_card);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        TextView title = this.findViewById(R.id.bar_title);
        title.setText(R.string.menu_businesscard);

        //Taking fair id from intent
        Intent intent = getIntent();
        // Must be read before initializeComponents, because addTabs copies fairId into the list
        // fragment's arguments.
        fairId = intent.getLongExtra("fairId", 0);

        this.initializeComponents();
        // Created before onResume can run, which uses it to load the list.
        businessCardManager = new BusinessCardManager(this, this);

        // Runs before the login check below, so it checks the login state itself.
        this.showUserData();

        // No QR code can be built without a tuyap user id, so the screen closes. The early return
        // also skips the scanned-id handling.
        if (LoginManager.getUser() == null || LoginManager.getUser().getTuyapUserId() == null) {
            this.finish();
            return;
        }

        this.generateQRCode(LoginManager.getUser().getTuyapUserId());

        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            // An empty default lets one equals check cover both a missing extra and an empty
            // value.
            String userId = bundle.getString(Constant.BUSINESS_CARD_NEW_USER_ID, "");

            if (!userId.equals("")) {
                String barcode_type = bundle.getString(Constant.BARCODE_TYPE, "");
                // The scanned format is compared by its enum name, so only a QR code is accepted
                // and any other barcode type gets the alert.
                if (barcode_type.equals(BarcodeFormat.QR_CODE.toString())) {
                    // We know user has scanned any QR code and it's Qr code only.
                    this.mProgressBar.setVisibility(View.VISIBLE);
                    // The progress bar shown just above is hidden again by onListSuccessResponse
                    // or onListFail.
                    businessCardManager.addBusinessCardUsingQr(SharedPreferenceUtility.getFairTuyapId(this), userId);
                } else {
                    // User might have tried to  scan other barcode
                    AlertBoxUtility.showAlertDialog(this.getString(R.string.business_card_invalid_barcode), this.getString(R.string.ok),
                            this);
                }
            }
        }
    }

    /**
     * Initialize all the componenets .
     */
    private void initializeComponents() {
        this.mProgressBar = this.findViewById(R.id.business_card_activity_progress_bar);
        // Tints the spinner with the theme's primary color, matching the rest of the themed
        // screen.
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeManager.getPrimaryColor(this)));

        // Business card fragment
        this.mQRImage = this.findViewById(R.id.qr_code);
        this.mNoQR = this.findViewById(R.id.no_qr);
        this.mName = this.findViewById(R.id.full_name);
        this.mTitle = this.findViewById(R.id.title);
        this.mCompanyName = this.findViewById(R.id.company_name);
        this.mEmail = this.findViewById(R.id.email);
        this.mPhoneNumber = this.findViewById(R.id.phone_number);

        //  Business card list
        this.mTabLayout = this.findViewById(R.id.tab_layout);
        this.mViewPager = this.findViewById(R.id.view_pager);
        this.addTabs();
        this.mReadBusinessCard = this.findViewById(R.id.read_business_card);
        this.mReadBusinessCard.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Check for camera permission.
                if (ContextCompat.checkSelfPermission(BusinessCardActivity.this.getApplicationContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    // A denied permission first gets an explanatory dialog, and only its OK button
                    // starts the system request.
                    BusinessCardActivity.this.askForCameraPermission();
                } else {
                    BusinessCardActivity.this.scanQrCode();
                }
            }
        });
    }


    /**
     * Shows the business card of user
     */
    private void showUserData() {
        // Each optional line is filled and made visible only when its value is non-null; otherwise
        // the view keeps its layout visibility.
        if (LoginManager.isLoggedIn() && LoginManager.getUser() != null) {
            String name = "";
            if (LoginManager.getUser().getFirstName() != null) {
                name = "" + LoginManager.getUser().getFirstName();
            }
            if (LoginManager.getUser().getLastName() != null) {
                // The name is built piece by piece: first "A" with last "B" gives "A B"; first
                // null with last "B" gives " B" with a leading space; both null gives "".
                name = name + " " + LoginManager.getUser().getLastName();
            }
            this.mName.setText(name);

            if (LoginManager.getUser().getProfession() != null) {
                this.mTitle.setText(LoginManager.getUser().getProfession());
                this.mTitle.setVisibility(View.VISIBLE);
            }

            if (LoginManager.getUser().getCompany() != null) {
                this.mCompanyName.setText(LoginManager.getUser().getCompany());
                this.mCompanyName.setVisibility(View.VISIBLE);
            }

            if (LoginManager.getUser().getEmail() != null) {
                this.mEmail.setText(LoginManager.getUser().getEmail());
                this.mEmail.setVisibility(View.VISIBLE);
            }

            if (LoginManager.getUser().getPhoneNumber() != null) {
                this.mPhoneNumber.setText(LoginManager.getUser().getPhoneNumber());
                this.mPhoneNumber.setVisibility(View.VISIBLE);
            }


            Log.d(TAG, LoginManager.getUser().getUserId() + "");
            // Shown while the list loads; hidden by the list callbacks.
            this.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
            final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == this.REQUEST_CAMERA_CODE) {
            // An empty result array, as when the request is interrupted, counts as denied and
            // shows the explanation dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.scanQrCode();
            } else {
                new AlertDialog.Builder(this).setCancelable(true)
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage(this.getString(R.string.permission_denied_message))
                        .setTitle(this.getString(R.string.permission_title))
                        .setNegativeButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                        .show();
            }
        }
    }

    private void scanQrCode() {
        Intent intent =
                new Intent(this, LoginScannerActivity.class);
        Bundle bundle = new Bundle();
        // The flag goes with the scanner launch; this screen then finishes instead of waiting for
        // a result.
        bundle.putBoolean(Constant.INSERT_BUSINESS_CARD_FLAG, true);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }

    /**
     * Generate QR code from the tuyap user id of the current logged in user
     */
    private void generateQRCode(String user_id) {
        // Putting the same key again just overwrites it, so calling this more than once is
        // harmless.
        this.hints.put(EncodeHintType.CHARACTER_SET, UTF_8_CHARSET);

        // An empty id shows the error text in place of the image.
        if (!user_id.equals("")) {
            byte[] bytes = user_id.getBytes(UTF_8);
            try {
                bytes = user_id.getBytes(UTF_8);
            } catch (Exception e) {
                // do nothing
            }
            try {
                // The bytes are decoded back with the same charset, so the string passed on is the
                // id itself.
                Bitmap bitmap = this.TextToImageEncode(new String(bytes, UTF_8));
                this.mQRImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // When encoding fails the image view keeps whatever it showed before.
                e.printStackTrace();
            }
        } else {
            this.mNoQR.setText(this.getString(R.string.qr_error));
            this.mNoQR.setVisibility(View.VISIBLE);
            this.mQRImage.setVisibility(View.GONE);
        }
    }

    /**
     * Encodes Value as a QR code of QR_SQUARE_DIMEN by QR_SQUARE_DIMEN using the hints field. Each
     * set module becomes a black pixel and each clear one a white pixel, written row by row into
     * an RGB_565 bitmap.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {

        BitMatrix bitMatrix = null;
        try {
            // getBytes() uses the platform default charset. That is UTF-8 on Android, so decoding
            // it as UTF-8 gives back Value unchanged.
            bitMatrix = new MultiFormatWriter().encode(
                    new String(Value.getBytes(), UTF_8), BarcodeFormat.QR_CODE,
                    Constant.QR_SQUARE_DIMEN, Constant.QR_SQUARE_DIMEN, this.hints

            );
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Pixels are stored row-major: with width 3, row y=2 starts at offset 6, so module
            // (1,2) lands at index 7.
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        this.getResources().getColor(R.color.black) :
                        this.getResources().getColor(R.color.white);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.RGB_565);

        bitmap.setPixels(pixels, 0, Constant.QR_SQUARE_DIMEN, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Explains why the camera is needed. OK starts the system permission request, and Cancel only
     * shows a toast.
     */
    private void askForCameraPermission() {
        new AlertDialog.Builder(this).setCancelable(true)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(this.getString(R.string.permission_camera_business_card))
                .setTitle(this.getString(R.string.permission_title))
                .setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ActivityCompat.requestPermissions(BusinessCardActivity.this,
                                new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
                    }
                })
                .setNegativeButton(this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(BusinessCardActivity.this, R.string.permission_denied_message, Toast.LENGTH_SHORT)
                                .show();
                    }
                })
                .show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The parser returns null for request codes that do not belong to the scan integration,
        // and those results go to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                // Scanned text is parsed as a long and shown in a toast.
                Toast.makeText(this, Long.parseLong(result.getContents()) + " ", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Setup theme of screen
     */
    private void setupTheme() {
        this.setTheme(ThemeManager.getNoActionBarTheme());
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_share:
                // Exports whatever the last non-empty list response put into
                // businessCardArrayList.
                BusinessCardManager.writeToCSV(this, businessCardArrayList);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the action_share item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Helper function to add fragments to tabs
     */
    private void addTabs() {
        // The adapter gets one page, the list fragment with its tab title; setupWithViewPager
        // creates the tabs from the adapter's page titles.
        mFragmentadapter = new FragmentAdapter(this.getSupportFragmentManager());
        final Bundle bundle = new Bundle();
        bundle.putLong("fairId", fairId);
        mBusinessCardListFragment.setArguments(bundle);
        this.mFragmentadapter.addFragment(this.mBusinessCardListFragment,
                this.getString(R.string.business_card_tab_list));
        this.mViewPager.setAdapter(mFragmentadapter);
        this.mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onListSuccessResponse(BusinessCardData[] businessCardDataArray) {
        this.mProgressBar.setVisibility(View.GONE);

        // A null or empty response leaves the previous list and the fragment unchanged.
        if (businessCardDataArray != null) {
            if (businessCardDataArray.length > 0) {
                // Cleared before copying, because onResume reloads the list on each return and
                // would otherwise add duplicates.
                businessCardArrayList.clear();
                for (int i = 0; i < businessCardDataArray.length; i++) {
                    BusinessCardData businessCardData = businessCardDataArray[i];
                    businessCardArrayList.add(businessCardData);
                }

                // Tells the list fragment to redraw after the shared list has been refilled.
                mBusinessCardListFragment.notifyUserList();
            }
        }
    }

    @Override
    public void onListFail(String message) {
        // A failure only stops the spinner; the existing list is kept.
        this.mProgressBar.setVisibility(View.GONE);
    }
}
