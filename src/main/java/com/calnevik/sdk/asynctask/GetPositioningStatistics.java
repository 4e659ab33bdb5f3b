/*
 * Builds a cloud endpoint client on the AsyncTask worker thread and runs one
 * getPositioningStatistics call for the venue id given to execute. Any exception while building or
 * running the call is logged and becomes a null result, so the task ends by handing the listener a
 * value instead of failing. The listener passed to the constructor is the only state, and
 * onPostExecute is the one place it is called.
 */
package com.calnevik.sdk.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.PositioningStatistics;

/**
 * Fetches the step detection parameters of the venue params[0]. The listener gets them on the
 * main thread, or null when the call failed (an unknown venue included).
 */
public class GetPositioningStatistics extends AsyncTask<Long, Void, PositioningStatistics> {

    private static final String TAG = "GetPositioningStats";

    private PositioningStatisticsListener listener;

    public interface PositioningStatisticsListener {
        void onTaskFinished(PositioningStatistics statistics);
    }
    /**
     * Applied to each request the client sends: the read timeout is 20000 ms, which is 20 s. The
     * connect timeout is not changed.
     */
    public class PositioningStatisticsReadTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            httpRequest.setReadTimeout(20000);
        }
    }

    public GetPositioningStatistics(PositioningStatisticsListener listener) {
        this.listener = listener;
    }

    @Override
    protected PositioningStatistics doInBackground(Long... params) {
        PositioningStatistics result = null;
        try {
            // Raises the priority of the worker thread that runs this call.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            // The builder passes through CloudEndpointUtils.updateBuilder before build, so
            // whatever that applies is part of this client.
            Indooraendpoint service = CloudEndpointUtils.updateBuilder(
                    new Indooraendpoint.IndooraendpointBuilder(
                            new NetHttpTransport(), new JacksonFactory(), new PositioningStatisticsReadTimeoutInitializer()
                    )).build();
            // Calling execute() with no argument makes params[0] throw, and the catch below turns
            // that into a null result.
            result = service.getPositioningStatistics(params[0]).execute();
        }
        catch (Exception e) {
            Log.w(TAG, "get positioning statistics failed", e);
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(PositioningStatistics result) {
        // Also called with null after a failure, so the listener has to check for null.
        listener.onTaskFinished(result);
    }

}
