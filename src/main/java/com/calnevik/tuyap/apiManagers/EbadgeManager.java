/*
 * Fetches the user's e-badge list and reports it to a Listener. getEbadgeList puts the user id
 * into the URL from the settings, getResponseText starts CallUrlTask when online, and the result
 * comes back through onCallUrlTaskFinished or onCallUrlTaskFailed.
 */
package com.calnevik.tuyap.apiManagers;

import android.app.Activity;

import com.google.gson.Gson;
import com.calnevik.tuyap.async.CallUrlTask;
import com.calnevik.tuyap.model.json.EbadgeResponse;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.util.NetworkUtil;

import java.nio.charset.Charset;

public class EbadgeManager implements CallUrlTask.Listener {

	public interface Listener {
		void onEbadgeListSuccess(EbadgeResponse[] response);

		void onEbadgeListFail(String response);
	}

	private Listener listener;
	private final Activity context;

	public EbadgeManager(Listener listener, Activity context) {
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Fails at once with null when there is no user or no Tuyap id. The id is sent without its
	 * first two characters.
	 */
	public void getEbadgeList() {
		if (LoginManager.getUser() == null || LoginManager.getUser().getTuyapUserId() == null) {
			listener.onEbadgeListFail(null);
			return;
		}
		String userId = LoginManager.getUser().getTuyapUserId();
		String callUrl = TuyapApplication.getInstance().getAppSettings().getListEbadgeUrl();
		callUrl = callUrl.replace("@MyTuyapId", userId.substring(2));
		getResponseText(callUrl);
	}

	private void getResponseText(final String callUrl) {
		Charset charset = Charset.forName("ISO-8859-9");
		if (NetworkUtil.isConnected(context)) {
			new CallUrlTask(this, null, charset).execute(callUrl);
		} else {
			// When offline, only the dialog is shown and the listener gets no callback.
			NetworkUtil.showNoInternetDialog(context, false);
		}
	}

	@Override
	public void onCallUrlTaskFinished(String callResult, String stringUrl, String tag) {
		try {
			if (callResult == null || callResult.isEmpty() || callResult.trim().equals("[]")
					|| callResult.trim().equals(
					"{\"status\":\"32\",\"message\":\"Register not found.\"}")) {
				listener.onEbadgeListFail(null);
			} else {
				EbadgeResponse[] ebadgeResponses = new Gson().fromJson(callResult,
							EbadgeResponse[].class);
				if (NetworkUtil.isConnected(context)) {
					listener.onEbadgeListSuccess(ebadgeResponses);
				} else {
					NetworkUtil.showNoInternetDialog(context, false);
					listener.onEbadgeListFail(null);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			listener.onEbadgeListFail(null);
		}
	}

	@Override
	public void onCallUrlTaskFailed() {
		listener.onEbadgeListFail(null);
	}


}
