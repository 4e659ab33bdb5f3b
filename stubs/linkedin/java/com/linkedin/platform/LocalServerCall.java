/*
 * start runs the GET on a new thread and posts one callback to the main looper: onAnswer for any
 * status, its body read from the error stream from 400 up or empty when absent, onFailure for an
 * IOException.
 */
package com.linkedin.platform;

import android.os.Handler;
import android.os.Looper;

import com.calnevik.tuyap.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Part of the LinkedIn SDK stand-in: a GET to the local server's "linkedin/" paths (BuildConfig.SERVER_URL)
 * on a background thread, answered on the main looper.
 */
abstract class LocalServerCall {
    static final String LINKEDIN_URL = BuildConfig.SERVER_URL + "linkedin/";

    private final String url;
    private final String accessToken;

    /**
     * @param accessToken sent as a Bearer header; null sends none
     */
    LocalServerCall(String url, String accessToken) {
        this.url = url;
        this.accessToken = accessToken;
    }

    abstract void onAnswer(int statusCode, String body);

    abstract void onFailure(Exception e);

    void start() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (accessToken != null) {
                        connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                    }
                    final int statusCode = connection.getResponseCode();
                    InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                    final String body = in == null ? "" : read(in);
                    connection.disconnect();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onAnswer(statusCode, body);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(e);
                        }
                    });
                }
            }
        }, "linkedin-standin").start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
