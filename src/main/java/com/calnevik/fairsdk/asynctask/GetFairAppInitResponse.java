/*
 * Loads the app's start-up data for one language in two steps. execute(language) runs
 * doInBackground on a worker thread, which builds a new endpoint service with a 20-second read
 * timeout and calls getFairAppInitResponse. onPostExecute then passes the answer to the listener.
 * Any exception, from building the service, the network or parsing, is logged and becomes null.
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
import com.calnevik.endpoint.indooraendpoint.model.FairAppInitResponse;

/**
 * Fetches the fair app's settings and fair list, with params[0] as the language code. The listener
 * gets the answer on the main thread, or null when the call failed.
 */
public class GetFairAppInitResponse extends AsyncTask<String, Void, FairAppInitResponse> {

    private static final String TAG = "GetFairAppInitResponse";

    private GetFairAppInitResponseListener listener;

    public interface GetFairAppInitResponseListener {
        void onTaskFinished(FairAppInitResponse response);
    }
    public class GetFairAppInitResponseReadTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            // The timeout is 20000 ms, which is 20 seconds, per read.
            httpRequest.setReadTimeout(20000);
        }
    }

    public GetFairAppInitResponse(GetFairAppInitResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected FairAppInitResponse doInBackground(String... params) {
        FairAppInitResponse result = null;
        try {
            // This priority stays on the pooled thread after the task ends.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            Indooraendpoint service = CloudEndpointUtils.updateBuilder(
                    new Indooraendpoint.IndooraendpointBuilder(
                            new NetHttpTransport(), new JacksonFactory(), new GetFairAppInitResponseReadTimeoutInitializer()
                    )).build();
            // If execute was called with no arguments, params[0] throws inside the try, so the
            // listener gets null.
            result = service.getFairAppInitResponse(params[0]).execute();
        }
        catch (Exception e) {
            Log.w(TAG, "fair app init failed", e);
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(FairAppInitResponse result) {
        // The listener is called whether or not the call worked, so it must handle null.
        listener.onTaskFinished(result);
    }

}
