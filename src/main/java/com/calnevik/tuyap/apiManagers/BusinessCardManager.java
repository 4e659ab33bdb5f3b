/*
 * Builds business-card service URLs from the logged-in user and the card fields, sends them
 * through CallUrlTask, and relays the outcome to a Listener. It can also export a card list to a
 * CSV file that is offered through a share chooser. Each request method fills placeholders in a
 * URL template taken from the app settings, stores the result in the url field, and hands it to
 * getResponseText. getResponseText starts the task only when NetworkUtil reports a connection.
 * Every response returns through onCallUrlTaskFinished, which parses it as a BusinessCardData
 * array whatever the request was, and then calls either onListSuccessResponse or onListFail.
 */
package com.calnevik.tuyap.apiManagers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.async.CallUrlTask;
import com.calnevik.tuyap.model.json.BusinessCardData;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.CommonUtility;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class BusinessCardManager implements CallUrlTask.Listener {

	private final Activity context;
	/**
	 * Holds the last URL built. Each request method overwrites it before sending, so it reflects
	 * only the most recent call.
	 */
	String url;

	/**
	 * Set only by addBusinessCardManually and getBusinessCardList; other requests leave the
	 * previous value in place.
	 */
	public Constant.businessCardCallType callType;

	public static final String TAG = "BUSINESSCARD";

	public static User user;
	private static Long userId;
	private static boolean loggedIn;

	public interface Listener {
		void onListFail(String response);

		void onListSuccessResponse(BusinessCardData[] response);
	}

	private Listener listener;

	public BusinessCardManager(Listener listener, Activity context) {
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Sends edited card fields to the update endpoint. Each field is escaped with Uri.encode
	 * before it replaces its placeholder, while the card id goes in unescaped. Requires
	 * LoginManager.getUser() to be non-null; a missing email becomes an empty string.
	 */
	public void updateBusinessCardManually(BusinessCardData data) {
		String userMail = "";
		if (LoginManager.getUser().getEmail() != null)
			userMail = LoginManager.getUser().getEmail();
		url = TuyapApplication.getInstance().getAppSettings()
				.getUpdateBusinessCardManuallyUrl()
				.replace("@BusinessCardId", data.getId())
				.replace("@Eposta", Uri.encode(userMail))
				.replace("@FirstName", Uri.encode(data.getFirstName()))
				.replace("@LastName", Uri.encode(data.getLastName()))
				.replace("@Email", Uri.encode(data.getEmail()))
				.replace("@JobTitle", Uri.encode(data.getJobTitle()))
				.replace("@Company", Uri.encode(data.getCompany()))
				.replace("@PhoneNumber", Uri.encode(data.getPhoneNumber()))
				.replace("@Note", Uri.encode(data.getNote()));
		// The mail token is the first six characters of CommonUtility.getmd5 of the email, or the
		// whole value if it is shorter; from a 32-character result only characters 0 to 5 are
		// kept. If hashing throws, the exception is recorded to Crashlytics and @MailToken stays
		// unreplaced in the URL.
		try {
			String mailToken = CommonUtility.getmd5(userMail);
			url = url.replace("@MailToken", mailToken.substring(0, Math.min(mailToken.length(), 6)));
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		getResponseText(url);
	}

	/**
	 * Updates only the note of the card with this id; no user fields are put into the URL.
	 */
	public void updateBusinessCardQr(String id, String note) {
		url = TuyapApplication.getInstance().getAppSettings().getUpdateBusinessCardQrUrl();
		url = url.replace("@BusinessCardId", id);
		url = url.replace("@Note", Uri.encode(note));
		getResponseText(url);
	}

	/**
	 * Does nothing, with no listener call, when the user has no Tuyap id. The id is sent without
	 * its first two characters, so an id shorter than two characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public void addBusinessCardUsingQr(long fairId, String qrValue) {
		if (LoginManager.getUser().getTuyapUserId() == null) {
			return;
		}
		String fId = String.valueOf(fairId);
		String userId = LoginManager.getUser().getTuyapUserId().substring(2);
		url = TuyapApplication.getInstance().getAppSettings()
				.getAddBusinessCardUsingQrUrl()
				.replace("@UserId", userId)
				.replace("@Barcode", qrValue)
				.replace("@FairId", fId);
		getResponseText(url);
	}

	/**
	 * Uses the same guard and id trimming as addBusinessCardUsingQr. It builds the add URL from
	 * the user's email, the fair and the escaped card fields.
	 */
	public void addBusinessCardManually(long fairId, BusinessCardData data) {
		if (LoginManager.getUser().getTuyapUserId() == null) {
			return;
		}
		callType = Constant.businessCardCallType.ADD_BUSINESS_CARD;
		String fId = String.valueOf(fairId);
		String userMail = "";
		if (LoginManager.getUser().getEmail() != null)
			userMail = LoginManager.getUser().getEmail();
		String userId = LoginManager.getUser().getTuyapUserId().substring(2);
		url = TuyapApplication.getInstance().getAppSettings()
				.getAddbusinessCardUrl()
				.replace("@Eposta", Uri.encode(userMail))
				.replace("@FairId", fId)
				.replace("@UserId", userId)
				.replace("@FirstName", Uri.encode(data.getFirstName()))
				.replace("@LastName", Uri.encode(data.getLastName()))
				.replace("@Email", Uri.encode(data.getEmail()))
				.replace("@JobTitle", Uri.encode(data.getJobTitle()))
				.replace("@Company", Uri.encode(data.getCompany()))
				.replace("@PhoneNumber", Uri.encode(data.getPhoneNumber()))
				.replace("@Note", Uri.encode(data.getNote()));
		getResponseText(url);
	}

	/**
	 * Returns silently, with no listener call, when nobody is logged in, unlike
	 * getAllBusinessCardList. A missing email or Tuyap id is sent as an empty string.
	 */
	public void getBusinessCardList(long fairId) {
		if (LoginManager.getUser() == null) {
			return;
		}
		callType = Constant.businessCardCallType.LIST_BUSINESS_CARDS;

		String fId = String.valueOf(fairId);
		String userMail = "";
		if (LoginManager.getUser().getEmail() != null)
			userMail = LoginManager.getUser().getEmail();
		String userId = "";
		if (LoginManager.getUser().getTuyapUserId() != null)
			userId = LoginManager.getUser().getTuyapUserId().substring(2);
		url = TuyapApplication.getInstance().getAppSettings()
				.getListBusinessCardUrl()
				.replace("@Eposta", Uri.encode(userMail))
				.replace("@FairId", fId)
				.replace("@UserId", userId);
		// Uses the same six-character token as updateBusinessCardManually; here a failure is only
		// logged.
		try {
			String mailToken = CommonUtility.getmd5(userMail);
			url = url.replace("@MailToken", mailToken.substring(0, Math.min(mailToken.length(), 6)));
			Log.d(TAG, "caching " + userMail);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "caching forgotpassword failed", e);
		}

		getResponseText(url);
	}
	/**
	 * Lists cards across all fairs. Reports onListFail(null) at once when there is no user or no
	 * Tuyap id.
	 */
	public void getAllBusinessCardList() {
		if (LoginManager.getUser() == null || LoginManager.getUser().getTuyapUserId() == null) {
			listener.onListFail(null);
			return;
		}
		String userId = LoginManager.getUser().getTuyapUserId();
		url = TuyapApplication.getInstance().getAppSettings()
				.getListAllBusinessCardUrl()
				.replace("@UserId", userId.substring(2));
		getResponseText(url);
	}

	/**
	 * Starts CallUrlTask with this object as listener, no tag and the ISO-8859-9 charset. Without
	 * a connection it only shows the no-internet dialog, so the listener gets no callback.
	 */
	private void getResponseText(final String callUrl) {
		Charset charset = Charset.forName("ISO-8859-9");
		if (NetworkUtil.isConnected(context)) {
			new CallUrlTask(this, null, charset).execute(callUrl);
		} else {
			NetworkUtil.showNoInternetDialog(context, false);
		}
	}

	/**
	 * Writes the cards to a temp CSV in the external cache dir and opens a share chooser for it.
	 * Header and row columns must stay in the same order: first name, last name, company, job
	 * title, email, phone, note. Values are written without forced quoting, with lines ending in
	 * \n, encoded as ISO-8859-9.
	 */
	public static void writeToCSV(Context context, ArrayList<BusinessCardData> businessCardDataList) {
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType(Constant.INTENT_TYPE_CSV);
			final File path = context.getExternalCacheDir();
			final File csvFile = File.createTempFile(Constant.BUSINESS_CARD_TEMP_FILE_NAME, Constant.BUSINESS_CARD_TEMP_FILE_EXT, path);
			try (FileOutputStream outputStream = new FileOutputStream(csvFile);
				 OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, Charset.forName("ISO-8859-9"));
				 CSVWriter writer = new CSVWriter(outputStreamWriter, ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.DEFAULT_ESCAPE_CHARACTER, "\n")
			) {
				String[] header = { Constant.FIRST_NAME, Constant.LAST_NAME, Constant.COMPANY, Constant.PROFESSION, Constant.EMAIL, Constant.PHONENUMBER, Constant.NOTES };
				writer.writeNext(header, false);
				for (int i = 0; i < businessCardDataList.size(); i++) {
					BusinessCardData businessCardData = businessCardDataList.get(i);
					String[] data = { businessCardData.getFirstName(), businessCardData.getLastName(), businessCardData.getCompany(), businessCardData.getJobTitle(), businessCardData.getEmail(), businessCardData.getPhoneNumber(), businessCardData.getNote() };
					writer.writeNext(data, false);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(context, context.getPackageName() + Constant.PROVIDER_EXT, csvFile);
			} else {
				uri = Uri.fromFile(csvFile);
			}
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.business_card_list_export)));
			// The file is not removed when the chooser opens; deleteOnExit deletes it only when
			// the VM exits.
			csvFile.deleteOnExit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCallUrlTaskFinished(String callResult, String stringUrl, String tag) {
		try {
			if (callResult == null || callResult.isEmpty() || callResult.trim().equals("[]") || callResult.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}")) {
				onListFail(null);
			} else {
				BusinessCardData[] businessCards = new Gson().fromJson(callResult, BusinessCardData[].class);
				if (NetworkUtil.isConnected(context)) {
					onListSuccessResponse(businessCards);
				} else {
					NetworkUtil.showNoInternetDialog(context, false);
					onListFail(null);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			onListFail(null);
		}
	}

	@Override
	public void onCallUrlTaskFailed() {
		if (context != null) {
			onListFail(context.getString(R.string.server_error));
		}
	}

	/**
	 * Forwards to the listener; a null message means there is no text to show.
	 */
	private void onListFail(String message) {
		System.out.println("Forgot password FAIL!");
		listener.onListFail(message);
	}

	private void onListSuccessResponse(BusinessCardData[] businessCards) {
		listener.onListSuccessResponse(businessCards);
	}
}
