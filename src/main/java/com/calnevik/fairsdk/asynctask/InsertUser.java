/*
 * Posts one user to the endpoint service. doInBackground runs on a worker thread, builds a new
 * service with a 20-second read timeout and calls insertUser. onPostExecute then hands the
 * server's answer, which is parsed into a new User object, to the listener.
 */
package com.calnevik.fairsdk.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.User;

/**
 * Inserts params[0] as a fair app user. The listener gets the stored user, with its userId, on
 * the main thread, or null when the call failed.
 */
public class InsertUser extends AsyncTask<User, Void, User> {

    private static final String TAG = "InsertUser";

    private InsertUserListener listener;

    public interface InsertUserListener {
        void onTaskFinished(User user);
    }
    public class InsertUserReadTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            // 20000 ms is 20 seconds; a timeout throws and turns into null.
            httpRequest.setReadTimeout(20000);
        }
    }

    public InsertUser(InsertUserListener listener) {
        this.listener = listener;
    }

    @Override
    protected User doInBackground(User... params) {
        User result = null;
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            Indooraendpoint service = CloudEndpointUtils.updateBuilder(
                    new Indooraendpoint.IndooraendpointBuilder(
                            new NetHttpTransport(), new JacksonFactory(), new InsertUserReadTimeoutInitializer()
                    )).build();
            // If execute was called with no user, params[0] throws here and the result is null.
            result = service.insertUser(params[0]).execute();
        }
        catch (Exception e) {
            Log.w(TAG, "insert user failed", e);
            // The failure is logged at warning level and the error is dropped, so the listener
            // cannot tell a timeout from a rejected user.
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(User result) {
        // This runs on the main thread and also receives null, so the listener must check for it.
        listener.onTaskFinished(result);
    }

}
