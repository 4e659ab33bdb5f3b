/*
 * Runs one fair request in two steps. execute(id) runs doInBackground on a worker thread, which
 * builds a new endpoint service with its own 20-second read timeout and calls getFair.
 * onPostExecute then hands the result to the listener. No service or connection is kept between
 * tasks, so each call pays the full setup cost.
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
import com.calnevik.endpoint.indooraendpoint.model.Fair;

/**
 * Fetches one fair in full, with params[0] as its id. The listener gets the fair on the main
 * thread, or null when the call failed (an unknown id included).
 */
public class GetFair extends AsyncTask<Long, Void, Fair> {

    private static final String TAG = "GetFair";

    private GetFairListener listener;

    public interface GetFairListener {
        void onTaskFinished(Fair result);
    }
    public class GetFairReadTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            // The value is in milliseconds, so 20000 is 20 seconds. A slower answer throws inside
            // doInBackground and ends as null.
            httpRequest.setReadTimeout(20000);
        }
    }

    public GetFair(GetFairListener listener) {
        this.listener = listener;
    }

    @Override
    protected Fair doInBackground(Long... params) {
        Fair result = null;
        try {
            // Raises the priority of the pooled worker thread, and the raised priority stays on
            // that thread for later tasks.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            Indooraendpoint service = CloudEndpointUtils.updateBuilder(
                    new Indooraendpoint.IndooraendpointBuilder(
                            new NetHttpTransport(), new JacksonFactory(), new GetFairReadTimeoutInitializer()
                    )).build();
            result = service.getFair(params[0]).execute();
        }
        catch (Exception e) {
            Log.w(TAG, "get fair failed", e);
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Fair result) {
        // This runs even when result is null, so the listener must check for null.
        listener.onTaskFinished(result);
    }

}
