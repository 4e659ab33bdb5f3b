/*
 * Fetches suggested exhibitors for the user held by LoginManager and hands the parsed array to a
 * Listener. getListSuggestedExhibitor builds the URL from the user's Tuyap id, getResponseText
 * starts a CallUrlTask when online, and onCallUrlTaskFinished parses the JSON array with Gson.
 * Every failure path calls onSuggestionFail with a null message.
 */
package com.calnevik.tuyap.apiManagers;

import android.app.Activity;

import com.google.gson.Gson;
import com.calnevik.tuyap.async.CallUrlTask;
import com.calnevik.tuyap.model.json.SuggestionsResponse;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.util.NetworkUtil;

public class SuggestionManager implements CallUrlTask.Listener {

    public interface Listener {
        void onSuggestionSuccess(SuggestionsResponse[] suggestionsResponse);
        void onSuggestionFail(String error);
    }

    private Listener listener;
    private final Activity context;


    public SuggestionManager(Listener listener, Activity context) {
        this.listener = listener;
        this.context = context;
    }

    public void getListSuggestedExhibitor() {
        if (LoginManager.getUser() != null && LoginManager.getUser().getTuyapUserId() != null) {
            String tuyapId = LoginManager.getUser().getTuyapUserId();
            // Drops the first two characters of the id before it replaces @MyTuyapId; an id
            // shorter than two characters throws StringIndexOutOfBoundsException out of this
            // method.
            tuyapId = tuyapId.substring(2,tuyapId.length());
            String stringUrl = TuyapApplication.getInstance().getAppSettings().getSuggestedExhibitorUrl();
            stringUrl = stringUrl.replace("@MyTuyapId", tuyapId);
            getResponseText(stringUrl);
        } else {
            listener.onSuggestionFail(null);
        }
    }

    private void getResponseText(String stringUrl) {
        if (NetworkUtil.isConnected(context)) {
            new CallUrlTask(this, null).execute(new String[]{stringUrl});
        } else {
            // Unlike the forgot-password manager, the offline case here also reports failure to
            // the listener.
            NetworkUtil.showNoInternetDialog(context, false);
            listener.onSuggestionFail(null);
        }
    }

    @Override
    public void onCallUrlTaskFinished(String response, String stringUrl, String tag) {
        try {
            // An empty string arrives when CallUrlTask got a non-200 reply, and "[]" means no
            // suggestions; both are reported as failure rather than as an empty success.
            if (response == null || response.isEmpty() || response.trim().equals("[]")
                    || response.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}"))
                listener.onSuggestionFail(null);
            else {
                // Malformed JSON makes Gson throw, and the catch below turns that into
                // onSuggestionFail.
                SuggestionsResponse[] suggestionsResponse = new Gson().fromJson(response,SuggestionsResponse[].class );

                // Connectivity is checked again after parsing, so a reply that arrives while
                // offline is still reported as a failure.
                if (NetworkUtil.isConnected(context)) {
                    listener.onSuggestionSuccess(suggestionsResponse);
                } else {
                    NetworkUtil.showNoInternetDialog(context, false);
                    listener.onSuggestionFail(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onSuggestionFail(null);
        }
    }

    @Override
    public void onCallUrlTaskFailed() {
        listener.onSuggestionFail(null);
    }
}
