/*
 * Shows each business card as a list row and offers two actions on it. Binding builds a display
 * name from the optional first and last names. Each optional field and the profile picture is
 * shown or hidden depending on whether it holds text. Tapping a row opens the card for editing.
 * Tapping the email icon writes the card to a temporary vCard file and hands it to a share
 * chooser. The adapter, both click handlers and the vCard writer all read the same caller-supplied
 * list by adapter position.
 */
package com.calnevik.tuyap.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.activity.EditBusinessCardActivity;
import com.calnevik.tuyap.model.json.BusinessCardData;
import com.calnevik.tuyap.picasso.BitmapBorderTransformation;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class BusinessCardsAdapter extends RecyclerView.Adapter<BusinessCardsAdapter.BusinessCardViewHolder> {

    /**
     * Owned by the caller and read by position in binding and in both click handlers, so any
     * change to it must be reported to the adapter before the next click is resolved.
     */
    private ArrayList<BusinessCardData> businessCardArrayList;
    private ArrayList<User> mUsers;
    private Context mContext;

    public BusinessCardsAdapter(Context context, ArrayList<BusinessCardData> businessCardArrayList) {
        mContext = context;
        this.businessCardArrayList = businessCardArrayList;
    }

    @Override
    public BusinessCardsAdapter.BusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.business_card_layout, parent, false);
        return new BusinessCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BusinessCardsAdapter.BusinessCardViewHolder holder, int position) {

        BusinessCardData businessCardData = businessCardArrayList.get(position);

        // First and last name are each optional. With a null first name and last name "Doe" this
        // builds " Doe", which trim() turns into "Doe". With both null it stays empty and the name
        // is hidden. A recycled row hides each view whose value this card lacks.
        String userName = "";
        if (businessCardData.getFirstName() != null)
            userName += businessCardData.getFirstName();

        if (businessCardData.getLastName() != null)
            userName += " " + businessCardData.getLastName();

        userName = userName.trim();
        if (!userName.isEmpty()) {
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(userName);
        } else {
            holder.mName.setVisibility(View.GONE);
            holder.mName.setText("");
        }

        // Title, company, email and phone follow the same rule: a value that is null or only
        // whitespace hides its view. For example, "  " hides the field, while " CTO " is shown as
        // given.
        if (isValidString(businessCardData.getJobTitle())) {
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.mTitle.setText(businessCardData.getJobTitle());
        } else {
            holder.mTitle.setVisibility(View.GONE);
        }

        if (isValidString(businessCardData.getCompany())) {
            holder.mCompanyName.setVisibility(View.VISIBLE);
            holder.mCompanyName.setText(businessCardData.getCompany());
        } else {
            holder.mCompanyName.setVisibility(View.GONE);
        }

        if(isValidString(businessCardData.getEmail())) {
            holder.mEmailAddress.setVisibility(View.VISIBLE);
            holder.mEmailAddress.setText(businessCardData.getEmail());
        } else {
            holder.mEmailAddress.setVisibility(View.GONE);
        }

        if (isValidString(businessCardData.getPhoneNumber())) {
            holder.mPhoneNumber.setVisibility(View.VISIBLE);
            holder.mPhoneNumber.setText(businessCardData.getPhoneNumber());
        } else {
            holder.mPhoneNumber.setVisibility(View.GONE);
        }

        // A picture URL is loaded only when it has non-whitespace text and is not the literal
        // "NULL" in any case. A failed load falls back to the default drawable. Both branches
        // apply the same border: width 3, a radius of half the image dimension, and the theme's
        // primary color.
        if (isValidString(businessCardData.getProfilePicUrl())
                && !(businessCardData.getProfilePicUrl().equalsIgnoreCase("NULL")))
            Picasso.with(mContext)
                    .load(businessCardData.getProfilePicUrl())
                    .fit().centerInside()
                    .transform(new BitmapBorderTransformation(3, (int) (mContext.getResources().getDimension(R.dimen.business_card_image_dimen) / 2), ThemeManager.getPrimaryColor(mContext)))
                    .error(R.drawable.visitor_profile_pic)
                    .into(holder.mUserImage);
        else
            Picasso.with(mContext)
                    .load(R.drawable.visitor_profile_pic)
                    .fit().centerInside()
                    .transform(new BitmapBorderTransformation(3, (int) (mContext.getResources().getDimension(R.dimen.business_card_image_dimen) / 2), ThemeManager.getPrimaryColor(mContext)))
                    .into(holder.mUserImage);
    }

    /**
     * Returns false for null, "" and whitespace-only text such as "\t ". Returns true for anything
     * with a visible character, such as " x ".
     */
    private boolean isValidString(String string) {

        // if string is not null
        // and it is not an empty
        return string != null && !string.trim().isEmpty();

    }

    @Override
    public int getItemCount() {
        return businessCardArrayList.size();
    }

    /**
     * Looks up every view once per holder. Both click handlers resolve the card through
     * getAdapterPosition at click time, so a row that has moved still acts on its current item.
     * They do nothing on NO_POSITION, which is reported while the row is removed or not yet laid
     * out.
     */
    public class BusinessCardViewHolder extends RecyclerView.ViewHolder {

        private View mSeparator;
        private ImageView mUserImage;
        private LinearLayout mSendEmail;
        private TextView mName;
        private TextView mTitle;
        private TextView mCompanyName;
        private TextView mEmailAddress;
        private TextView mPhoneNumber;


        public BusinessCardViewHolder(final View itemView) {
            super(itemView);

            mSeparator = itemView.findViewById(R.id.separator);
            mUserImage = (ImageView) itemView.findViewById(R.id.card_image);
            mName = (TextView) itemView.findViewById(R.id.card_full_name);
            mTitle = (TextView) itemView.findViewById(R.id.card_title);
            mCompanyName = (TextView) itemView.findViewById(R.id.card_company_name);
            mEmailAddress = (TextView) itemView.findViewById(R.id.card_email_address);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.card_phone_number);
            mSendEmail = (LinearLayout) itemView.findViewById(R.id.card_email_icon);
            mSendEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the name as it is shown on screen, which is the trimmed
                    // first-plus-last name, or "" when both names were missing.
                    String fullName = mName.getText().toString();
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    BusinessCardData data = businessCardArrayList.get(position);
                    createVCFFile(data, fullName);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    BusinessCardData businessCardData = businessCardArrayList.get(position);
                    Intent editBusinessCardIntent = new Intent(mContext, EditBusinessCardActivity.class);
                    // putExtra only accepts the card object through its Serializable or Parcelable
                    // overloads, so the model class has to stay one of those for the edit screen
                    // to receive it.
                    editBusinessCardIntent.putExtra(Constant.BUSINESS_CARD_OBJECT, businessCardData);
                    mContext.startActivity(editBusinessCardIntent);
                }
            });
        }
    }

    /**
     * Builds the share subject, writes the vCard lines in order (begin, version, structured name,
     * formatted name, optional fields, end), then sends it through ACTION_SEND. Any exception,
     * including a missing external cache directory or an I/O error, is caught and printed, so a
     * failure simply shows no chooser.
     */
    private void createVCFFile(BusinessCardData data, String userName) {

        String emailSubject = mContext.getString(R.string.app_name) +
                " " + mContext.getString(R.string.business_card_email_subject);
        // Fills the "@USER" placeholder in the localized subject with the displayed name. An empty
        // name leaves the subject with nothing where the placeholder was.
        emailSubject = emailSubject.replace("@USER", userName);
        try {
            File dir = mContext.getExternalCacheDir();
            // createTempFile puts generated characters between the prefix and the suffix, so each
            // share writes a fresh file rather than overwriting an earlier one.
            File vcfFile = File.createTempFile(Constant.CONTACT_TEMP_FILE_NAME, Constant.CONTACT_TEMP_FILE_EXT, dir);

            FileOutputStream fileOutputStream = new FileOutputStream(vcfFile);

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charset.forName(Constant.UTF_8_CHARSET));

            outputStreamWriter.write(Constant.BEGIN_VCARD + Constant.VCARD_SEPARATOR);
            outputStreamWriter.write(Constant.VCARD_VERSION + Constant.VCARD_SEPARATOR);
            // Null names are replaced with "" on the card object itself, which is the same
            // instance the list holds. Later binds therefore see empty strings, and the name still
            // comes out blank the same way.
            if (data.getLastName() == null)
                data.setLastName("");

            if (data.getFirstName() == null)
                data.setFirstName("");

            // The structured name takes the last name first, then the first name, separated by
            // ";". For first "Ann" and last "Lee" this writes the prefix followed by "Lee;Ann".
            outputStreamWriter.write(Constant.VCARD_LAST_NAME + data.getLastName()+ ";" + data.getFirstName() + Constant.VCARD_SEPARATOR);

            // The formatted-name line reuses the displayed name rather than rebuilding it from the
            // fields.
            outputStreamWriter.write(Constant.VCARD_FIRST_NAME + userName + Constant.VCARD_SEPARATOR);

            // Each optional field is written only when it holds non-whitespace text. Free text is
            // escaped, so a comma, semicolon or line break stays inside its field.
            if (data.getCompany() != null && !data.getCompany().trim().equals(""))
                outputStreamWriter.write(Constant.VCARD_COMPANY + vCardText(data.getCompany()) + Constant.VCARD_SEPARATOR);

            if (data.getJobTitle() != null && !data.getJobTitle().trim().equals(""))
                outputStreamWriter.write(Constant.VCARD_PROFESSION + vCardText(data.getJobTitle()) + Constant.VCARD_SEPARATOR);

            if (data.getEmail() != null && !data.getEmail().trim().equals(""))
                outputStreamWriter.write(Constant.VCARD_EMAIL + data.getEmail() + Constant.VCARD_SEPARATOR);

            if (data.getPhoneNumber() != null && !data.getPhoneNumber().trim().equals(""))
                outputStreamWriter.write(Constant.VCARD_PHONENUMBER + data.getPhoneNumber() + Constant.VCARD_SEPARATOR);

            if (data.getNote() != null && !data.getNote().trim().equals(""))
                outputStreamWriter.write(Constant.VCARD_ADDRESS + vCardText(data.getNote()) + Constant.VCARD_SEPARATOR);

            outputStreamWriter.write(Constant.END_VCARD + Constant.VCARD_SEPARATOR);

            // Closing flushes the buffered writer, so the whole vCard is on disk before another
            // app is given the URI.
            outputStreamWriter.close();

            Uri fileUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String provider = mContext.getPackageName() + Constant.PROVIDER_EXT;
                fileUri = FileProvider.getUriForFile(mContext, provider, vcfFile);
            } else {
                fileUri = Uri.fromFile(vcfFile);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(Constant.INTENT_TYPE_VCF);
            intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.business_card_share)));
            // The file is only marked for deletion when the VM exits, so it stays readable while
            // the chosen app consumes the shared stream.
            vcfFile.deleteOnExit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A vCard text value: backslash, line break, comma and semicolon escaped.
     */
    private static String vCardText(String value) {
        // Backslashes are escaped first so the backslashes added by the later replacements are not
        // doubled. For example, "A, B;C" becomes "A\, B\;C".
        return value.replace("\\", "\\\\").replace("\n", "\\n").replace(",", "\\,").replace(";", "\\;");
    }
}
