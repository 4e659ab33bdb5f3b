/*
 * Lets the user type a new business card and submit it for the fair whose id is stored in shared
 * preferences. ButterKnife fills the view fields, and the submit button calls saveBusinessCard.
 * That method checks the form with isValid, builds a BusinessCardData from the text fields and
 * hands it to the BusinessCardManager. The manager reports back through the Listener callbacks,
 * and a success closes the screen.
 */
package com.calnevik.tuyap.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.BusinessCardManager;
import com.calnevik.tuyap.model.json.BusinessCardData;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;

/**
 * This activity is launched for adding new business card
 */
public class AddBusinessCardActivity extends AppCompatActivity implements BusinessCardManager.Listener {

    /**
     * Created at the end of onCreate with this activity as both context and listener, so its
     * results come back to onListSuccessResponse or onListFail.
     */
    BusinessCardManager mBusinessCardManager;

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.bar_title) TextView title;

    @BindView(R.id.email_edit_text) EditText mEmail;

    @BindView(R.id.first_name_edit_text) EditText mFirstName;

    @BindView(R.id.last_name_edit_text) EditText mLastName;

    @BindView(R.id.company_edit_text) EditText mCompany;

    @BindView(R.id.job_edit_text) EditText mJob;

    @BindView(R.id.phone_edit_text) EditText mPhone;

    @BindView(R.id.note_edit_text) EditText mNotes;

    /**
     * {@inheritDoc}
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflated
        // below uses the no-action-bar theme that the Toolbar relies on.
        this.setupTheme();;
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_add_business_card);
        // Binding must follow setContentView because the lookups search the inflated layout;
        // before this line every @BindView field is null.
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        title.setText(R.string.add_business_card);

        mNotes.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lets the focused note edit text scroll instead of its parent
                if (mNotes.hasFocus()) {
                    // The parent is blocked from intercepting touches, and false is returned, so
                    // the EditText still handles the gesture itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            // A scroll action gives interception back to the parent and consumes
                            // the event.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        mBusinessCardManager = new BusinessCardManager(this, this);
    }

    /**
     * Setup theme of screen
     */
    private void setupTheme() {
        this.setTheme(ThemeManager.getNoActionBarTheme());
    }

    /**
     * {@inheritDoc}
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow closes the screen without saving.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Save business card
     */
    @OnClick(R.id.submit_button)
    protected void saveBusinessCard() {

        // When the check fails nothing is sent; the error text is shown on the first name field
        // instead.
        if (this.isValid()) {
            BusinessCardData businessCardData = new BusinessCardData();
            businessCardData.setEmail(mEmail.getText().toString());
            businessCardData.setFirstName(mFirstName.getText().toString());
            businessCardData.setLastName(mLastName.getText().toString());
            businessCardData.setCompany(mCompany.getText().toString());
            businessCardData.setJobTitle(mJob.getText().toString());
            businessCardData.setPhoneNumber(mPhone.getText().toString());
            businessCardData.setNote(mNotes.getText().toString());

            // The fair comes from shared preferences, not from the intent that started this
            // screen.
            long mFairID = SharedPreferenceUtility.getFairTuyapId(this);

            // Call API to save business card
            mBusinessCardManager.addBusinessCardManually(mFairID, businessCardData);
        }
    }

    /**
     * Checks whether first name is valid or not
     */
    public boolean isValid() {
        boolean isValid = true;
        // Only the first name is required. An empty field fails, but a single space has length 1
        // and passes.
        if (mFirstName.getText().toString().length() < 1) {
            mFirstName.setError(this.getString(R.string.first_name_validation));
            isValid = false;
        } else {
            // Clears any error left by an earlier failed attempt, so a corrected field no longer
            // shows the message.
            mFirstName.setError(null);
        }
        return isValid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListSuccessResponse(BusinessCardData[] businessCardDataArray) {
        // Any success closes the screen; the returned array is not read here.
        this.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListFail(String message) {

    }
}
