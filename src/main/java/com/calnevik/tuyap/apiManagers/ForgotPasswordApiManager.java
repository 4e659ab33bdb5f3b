/*
 * Sends a forgot-password request for an email address and reports the outcome to a Listener.
 * forgotPassword fills in the configured URL template, getResponseTextForForgetPassword starts a
 * CallUrlTask when the device is online, and the task's callbacks on this object decide between
 * success and failure. The email is kept on the instance between the request and the callback.
 */
package com.calnevik.tuyap.apiManagers;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.async.CallUrlTask;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.CommonUtility;

/**
 * Implements CallUrlTask.Listener, so the task's results come back here through onPostExecute on
 * the main thread.
 */
public class ForgotPasswordApiManager implements CallUrlTask.Listener {

    public static final String TAG = "FORGOTPASSWORD";
    private final Activity context;
    private static boolean loggedIn;
    public interface Listener {
        void onForgotPasswordSuccess(String email);
        void onForgotPasswordFail(String error);
    }

    public static long getUserId() {
        return ForgotPasswordApiManager.userId;
    }
    private static long userId;

    public static User getUser() {
        return ForgotPasswordApiManager.user;
    }

    public static User user;

    private Listener listener;
    String url;
    /**
     * Set by forgotPassword and read when the response arrives, so calls that overlap both report
     * the address of the latest call.
     */
    String email;

    public ForgotPasswordApiManager(Listener listener, Activity context) {
        this.listener = listener;
        this.context = context;
    }

    public void forgotPassword(String email) {

        // The configured URL holds the placeholders "@Eposta" and "@MailToken"; the email is
        // inserted URL-encoded.
        url = TuyapApplication.getInstance().getAppSettings().getForgotPasswordUrl();
        url = url.replace("@Eposta", Uri.encode(email));
        this.email = email;
        try {
            // If hashing throws, the exception is only logged and the request still goes out with
            // @MailToken left as it was.
            String tempHash = CommonUtility.getmd5(email);
            // The token is at most the first six characters of the hash; a shorter hash is used
            // whole.
            int limit = Math.min(tempHash.length(), 6);
            url = url.replace("@MailToken", tempHash.substring(0, limit));
            Log.d(TAG, "caching " + email);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "caching forgotpassword failed", e);
        }

        getResponseTextForForgetPassword(url);
    }

    private void getResponseTextForForgetPassword(String stringUrl) {
        // When offline, only the no-internet dialog is shown and neither listener method runs.
        if (NetworkUtil.isConnected(context)) {
            new CallUrlTask(this, null).execute(new String[]{stringUrl});
        } else {
            NetworkUtil.showNoInternetDialog(context, false);
        }
    }

    @Override
    public void onCallUrlTaskFinished(String response, String stringUrl, String tag) {
        try {
            // CallUrlTask hands back an empty string for a non-200 reply, so that case lands here
            // as a failure; the status 32 body must match exactly after trimming.
            if (response == null || response.isEmpty() || response.trim().equals("[]")
                    || response.trim().equals("{\"status\":\"32\",\"message\":\"Register not found.\"}"))
                forgetPasswordFailed(null);
            else {
                // Connectivity is checked again when the reply arrives; if the device went offline
                // meanwhile, the call counts as failed even though the server answered.
                if (NetworkUtil.isConnected(context)) {
                    // The listener receives the email given to forgotPassword.
                    forgotPasswordSuccess(email);
                } else {
                    NetworkUtil.showNoInternetDialog(context, false);
                    forgetPasswordFailed(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            forgetPasswordFailed(null);
        }
    }

    @Override
    public void onCallUrlTaskFailed() {
        // The server-error text needs the context to be resolved, so with a null context no
        // callback runs at all.
        if (context != null)
            forgetPasswordFailed(context.getString(R.string.server_error));
    }




    /**
     * Every failure path passes a null error except the server-error case in onCallUrlTaskFailed.
     */
    private void forgetPasswordFailed(String error) {
        System.out.println("Forgot password FAIL!");
        listener.onForgotPasswordFail(error);
    }

    private void forgotPasswordSuccess(String email) {
        listener.onForgotPasswordSuccess(email);
    }


}
