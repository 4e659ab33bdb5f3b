/*
 * Performs one HTTP GET off the main thread and delivers the body to a Listener. doInBackground
 * reads the reply into a single string. onPostExecute, which AsyncTask runs on the main thread,
 * sends null to onCallUrlTaskFailed and any other result to onCallUrlTaskFinished, together with
 * the rebuilt URL and the caller's tag.
 */
package com.calnevik.tuyap.async;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

//async method to call url
public class CallUrlTask extends AsyncTask<String, Void, String> {
    public interface Listener {
        void onCallUrlTaskFinished(String response, String stringUrl, String tag);
        public void onCallUrlTaskFailed();
    }
    private Listener listener;
    private String stringUrl = null;
    /**
     * Opaque value returned unchanged in onCallUrlTaskFinished, so one listener can tell its
     * requests apart.
     */
    private String tag;

    /**
     * Charset used to decode the body; the two-argument constructor sets it to UTF-8.
     */
    private Charset inputCharset;

    public CallUrlTask(Listener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
        this.inputCharset = StandardCharsets.UTF_8;
    }

    public CallUrlTask(Listener listener, String tag, Charset inputCharset) {
        this.listener = listener;
        this.tag = tag;
        this.inputCharset = inputCharset;
    }

    @Override
    protected String doInBackground(String... urls) {
        StringBuilder builder = new StringBuilder();
        // Only the first argument is used; it is parsed and rebuilt with Uri, and that string is
        // both the one requested and the one reported back.
        stringUrl = Uri.parse(urls[0]).buildUpon().build().toString();
        URL url = null;
        try {
            url = new URL(stringUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // A non-200 status skips reading, so the method returns an empty string rather than
            // null, and listeners see it as a finished call.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), this.inputCharset), 8192);
                String line;
                // readLine drops line breaks, so a body of "[\n1\n]" is delivered as "[1]".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return builder.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        // null here means the URL was malformed, the connection could not be opened, or reading
        // failed.
        if (result == null)
            listener.onCallUrlTaskFailed();
        else {
            super.onPostExecute(result);
            listener.onCallUrlTaskFinished(result, stringUrl, tag);
        }
    }
}
