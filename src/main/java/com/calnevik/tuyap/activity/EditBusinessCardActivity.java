/*
 * Shows one business card passed in through the launching Intent and lets the user edit it and
 * send the change through BusinessCardManager. Views are bound with ButterKnife and filled from
 * the card. The edit button flips isEditingAllowed, and enableEditing then always unlocks the
 * note, but unlocks the name, job, company, phone and email fields only for manually entered
 * cards. The update button copies the edited text back into the same card object and picks the
 * manual or QR update call by the card's type value. Success closes the screen; failure only hides
 * the progress dialog.
 */
package com.calnevik.tuyap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.BusinessCardManager;
import com.calnevik.tuyap.model.json.BusinessCardData;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.singleton.TuyapApplication;

import java.io.Serializable;

public class EditBusinessCardActivity extends BaseActivity implements BusinessCardManager.Listener {

    @BindView(R.id.background_container)
    RelativeLayout mBackgroundContainer;
    @BindView(R.id.note_edit_text)
    EditText mNotes;
    @BindView(R.id.first_name)
    EditText mFirstName;
    @BindView(R.id.last_name)
    EditText mLastName;
    @BindView(R.id.job_profile)
    EditText mJobProfile;
    @BindView(R.id.company_name)
    EditText mCompany;
    @BindView(R.id.phone_edit_text)
    EditText mPhoneNumber;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.profile_image)
    ImageView mProfileView;
    @BindView(R.id.back_button)
    ImageView mBackButton;
    @BindView(R.id.edit_button)
    ImageView mEditButton;
    @BindView(R.id.update_button)
    Button mUpdateButton;
    private BusinessCardManager businessCardManager;

    /**
     * Starts false by Java default, so the first edit-button tap turns editing on.
     */
    private boolean isEditingAllowed;
    /**
     * Holds the Intent extra; the update handler checks it for null before sending.
     */
    Serializable mBusinessCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and window background are applied before super.onCreate and setContentView so
        // the inflated views use them.
        setupTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_business_card);
        // Binding must follow setContentView, since ButterKnife looks up the @BindView ids in the
        // content just set.
        ButterKnife.bind(this);

        mBusinessCard = getIntent().getSerializableExtra(Constant.BUSINESS_CARD_OBJECT);
        // The extra must be a BusinessCardData; the cast and the getters in loadBusinessCardData
        // need a non-null card.
        loadBusinessCardData((BusinessCardData) mBusinessCard);

        // Created after the card is loaded; it is only needed once the update button is tapped.
        businessCardManager = new BusinessCardManager(this, this);

    }

    private void setupTheme() {
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());

    }

    public void loadBusinessCardData(final BusinessCardData businessCard) {

        mNotes.setText(businessCard.getNote());
        mFirstName.setText(businessCard.getFirstName());
        mLastName.setText(businessCard.getLastName());
        mJobProfile.setText(businessCard.getJobTitle());
        mEmail.setText(businessCard.getEmail());
        mCompany.setText(businessCard.getCompany());
        mPhoneNumber.setText(businessCard.getPhoneNumber());

        // Skips loading when the URL is null, empty, a single space, or the text NULL in any
        // letter case, leaving the image view as it is.
        if (businessCard.getProfilePicUrl() != null && !businessCard.getProfilePicUrl().isEmpty()
                && !businessCard.getProfilePicUrl().equalsIgnoreCase(" ") && !businessCard.getProfilePicUrl().equalsIgnoreCase("NULL")) {
            // Glide loads the picture asynchronously and caches the downloaded source on disk.
            Glide.with(this).load(businessCard.getProfilePicUrl()).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(mProfileView);
        }

        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the mode, so successive taps alternate between unlocking and
                // locking the fields.
                isEditingAllowed = !isEditingAllowed;
                enableEditing(businessCard);
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBusinessCard != null) {
                    // Passes the same card object that was loaded, so updateBusinessCard edits it
                    // in place.
                    updateBusinessCard(businessCard);
                }

            }
        });

    }

    public void enableEditing(BusinessCardData businessCardData) {
        if (isEditingAllowed) {
            mNotes.setEnabled(true);
            mNotes.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_border));
            mUpdateButton.setVisibility(View.VISIBLE);
            // Only cards whose type value equals the manual constant, ignoring case, get their
            // contact fields unlocked; other cards can change just the note.
            if (businessCardData.getTurValue().equalsIgnoreCase(Constant.TUR_VALUE_MANUAL)) {
                mFirstName.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_border));
                mLastName.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_border));
                mJobProfile.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_border));
                mEmail.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_border));
                mCompany.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_border));
                mPhoneNumber.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_border));

                //Make editing of Manual business card true
                mFirstName.setEnabled(true);
                mLastName.setEnabled(true);
                mJobProfile.setEnabled(true);
                mEmail.setEnabled(true);
                mCompany.setEnabled(true);
                mPhoneNumber.setEnabled(true);
            }
        } else {
            // Locking resets every field, whatever the card type.
            mNotes.setEnabled(false);
            mNotes.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_transparent));
            mUpdateButton.setVisibility(View.GONE);

            mFirstName.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_transparent));
            mLastName.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_transparent));
            mJobProfile.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_transparent));
            mEmail.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_transparent));
            mCompany.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_transparent));
            mPhoneNumber.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_transparent));

            //Make editing of Manual business card false
            mFirstName.setEnabled(false);
            mLastName.setEnabled(false);
            mJobProfile.setEnabled(false);
            mEmail.setEnabled(false);
            mCompany.setEnabled(false);
            mPhoneNumber.setEnabled(false);
        }
    }

    public void updateBusinessCard(BusinessCardData businessCardData) {

        // The progress dialog stays up until one of the Listener callbacks below hides it.
        TuyapApplication.getInstance().showProgress(this, "");
        // The note is copied into the card for every type, though the QR branch also sends it
        // separately as text.
        businessCardData.setNote(mNotes.getText().toString());

        if (businessCardData.getTurValue().equalsIgnoreCase(Constant.TUR_VALUE_MANUAL)) {
            businessCardData.setFirstName(mFirstName.getText().toString());
            businessCardData.setLastName(mLastName.getText().toString());
            businessCardData.setEmail(mEmail.getText().toString());
            businessCardData.setJobTitle(mJobProfile.getText().toString());
            businessCardData.setCompany(mCompany.getText().toString());
            businessCardData.setPhoneNumber(mPhoneNumber.getText().toString());
            // Manual cards send the whole updated object, with all six contact fields overwritten
            // from the inputs.
            businessCardManager.updateBusinessCardManually(businessCardData);
        } else if (businessCardData.getTurValue().equalsIgnoreCase(Constant.TUR_VALUE_QR)) {
            // QR cards send only the id and the note; their contact fields are never read from the
            // inputs.
            businessCardManager.updateBusinessCardQr(businessCardData.getId(), mNotes.getText().toString());
        }
    }

    @Override
    public void onListSuccessResponse(BusinessCardData[] businessCards) {
        TuyapApplication.getInstance().hideProgress();
        finish();
    }

    @Override
    public void onListFail(String msg) {
        // On failure the screen stays open with the user's edits still in the fields.
        TuyapApplication.getInstance().hideProgress();
    }
}
