/*
 * Sends a UserModel to the Indooraendpoint registerUser call on a background thread. It reports
 * the model the server returns, or an SdkException, to a UserCallback on the main thread.
 * doInBackground sets success and error, and onPostExecute reads them to choose the callback.
 */
package com.calnevik.sdk.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.UserModel;
import com.calnevik.sdk.error.SdkException;

import java.io.IOException;

public class RegisterUser extends AsyncTask<Object, Void, UserModel> {

    private UserCallback callback;
    private String secureKey;
    private boolean success;
    private SdkException error;

    public interface UserCallback {
        void onUserRegistered(UserModel userModel);
        void onError(SdkException exception);
    }
    public class UserReadTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            // With a 20000 ms read timeout, the request fails if the server sends nothing for 20
            // seconds.
            httpRequest.setReadTimeout(20000);
        }
    }

    public RegisterUser(UserCallback callback, Context context, String secureKey) {
        this.callback = callback;
        this.secureKey = secureKey;
    }

    @Override
    protected UserModel doInBackground(Object... params) {
        UserModel user = null;
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            if (params.length == 0) {
                throw new IllegalArgumentException("params.length == 0");
            }
            // params[0] must be a UserModel; anything else throws ClassCastException, which the
            // catch below handles. If execute fails after the cast, user still holds the caller's
            // model, but success is false, so onError is called.
            user = (UserModel) params[0];
            Indooraendpoint service = CloudEndpointUtils.updateBuilder(
                    new Indooraendpoint.IndooraendpointBuilder(
                            AndroidHttp.newCompatibleTransport(), new JacksonFactory(),new UserReadTimeoutInitializer()
                    )).build();
            // The secure key from the constructor goes out as the "sk" request parameter, and the
            // server's reply replaces the model that was sent.
            user = service
                    .registerUser(user)
                    .set("sk", this.secureKey)
                    .execute();
            this.success = true;
        }
        catch (Exception e) {
            this.success = false;
            // onError runs on the main thread from onPostExecute, as onUserRegistered does.
            error = new SdkException(e);
        }
        return user;
    }

    @Override
    protected void onPostExecute(UserModel user) {
        // Both flags are required; a null reply from the server is reported as an error.
        if (this.success && user != null) {
            callback.onUserRegistered(user);
        } else {
            callback.onError(error != null ? error : new SdkException(new IOException("No user in the reply")));
        }
    }

}
