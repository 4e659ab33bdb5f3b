/*
 * Registers the device with the Indooraendpoint service on a background thread and hands the
 * outcome to a RegisterCallback on the main thread. The constructor readies ResponseCache.
 * doInBackground builds the service client, gathers identifiers from Settings, Build and Locale,
 * and calls registerDevice. onPostExecute then reads the success flag that doInBackground set,
 * saves a successful reply to the cache and picks one of the three callbacks.
 */
package com.calnevik.sdk.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.core.ResponseCache;
import com.calnevik.core.exception.CalnevikCoreException;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.RegisterResponse;
import com.calnevik.sdk.ResultCode;
import com.calnevik.sdk.error.SdkException;

import java.net.URLEncoder;
import java.util.Locale;

public class Register extends AsyncTask<String, Void, RegisterResponse> {

    private Context context;
    private RegisterCallback callback;
    private boolean success;
    private SdkException error;

    public interface RegisterCallback {
        void onRegistered(RegisterResponse registerResponse);
        void onError(SdkException exception);
        void onFailure(String errorCode, String errorMessage);
    }
    public class RegisterReadTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(HttpRequest httpRequest) {
            // The builder applies this to its requests: 20000 ms lets the server stay silent for
            // 20 seconds before the read fails and the catch below takes over.
            httpRequest.setReadTimeout(20000);
        }
    }

    public Register(RegisterCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
        // Called on the caller's thread before the task runs, so doInBackground can read the cache
        // and onPostExecute can save to it.
        ResponseCache.init(context);
    }

    @Override
    protected RegisterResponse doInBackground(String... params) {
        RegisterResponse result = null;
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            // params must hold at least three entries, in the order app key, app id, user id;
            // fewer throws inside the try and the catch below handles it. String.valueOf turns a
            // null key or id into the text "null".
            String appKey = String.valueOf(params[0]);
            String appId = String.valueOf(params[1]);
            String userId = (params[2] != null) ? params[2] : null;


            Indooraendpoint service = CloudEndpointUtils.updateBuilder(
                    new Indooraendpoint.IndooraendpointBuilder(
                            new NetHttpTransport(), new JacksonFactory(),new RegisterReadTimeoutInitializer()
                    )).build();
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String serial = Build.SERIAL;
            String baseOs = "";

            // Each Build value is URL-encoded before it is sent, so a model of "Pixel 7" goes out
            // as "Pixel+7"; the language code below is sent unencoded.
            String manufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
            String deviceModel = URLEncoder.encode(Build.MODEL, "UTF-8");


            String operatingSystem = URLEncoder.encode( Build.VERSION.RELEASE, "UTF-8");
            String device = URLEncoder.encode( Build.DEVICE, "UTF-8");
            String product = URLEncoder.encode( Build.PRODUCT, "UTF-8");
            String board = URLEncoder.encode( Build.BOARD, "UTF-8");
            String hardware = URLEncoder.encode( Build.HARDWARE, "UTF-8");
            String sdkVersion = URLEncoder.encode( String.valueOf(Build.VERSION.SDK_INT), "UTF-8");
            String language = Locale.getDefault().getLanguage();
            String operator = "";


            // The 15 positional arguments follow registerDevice's order, with "Android" as a fixed
            // value and baseOs and operator as empty strings. User id and language are added
            // through setters, and execute blocks this worker thread until a reply arrives or the
            // read times out.
            result = service
                    .registerDevice(deviceId, appKey, sdkVersion, board, device,
                            hardware, baseOs, manufacturer, deviceModel, "Android",
                            product, appId, serial, operatingSystem, operator)
                    .setUserId(userId)
                    .setLanguage(language)
                    .execute();
            success = true;

        }
        catch (Exception e) {
            // On a connectivity error the last cached response is used instead. If nothing is
            // cached, success stays false and onPostExecute reports the error.
            error = new SdkException(e);
            if (CalnevikCoreException.isConnectivityException(e)) {
                // Offline: fall back to the last cached registration
                result = ResponseCache.getCachedResponse();
                if (result != null) {
                    success = true;
                }
            } else {
                success = false;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(RegisterResponse result) {
        if (this.success) {
            // A reply is cached and reported as registered only when its result code equals the
            // name of ResultCode.Success. A cached reply used offline passes through here as well
            // and is saved again.
            if (result.getResultCode().equals(ResultCode.Success.name())) {
                ResponseCache.saveResponse(result);
                callback.onRegistered(result);

            } else {
                // The result code is passed as both the error code and the message.
                callback.onFailure(result.getResultCode(), result.getResultCode());
            }
        } else {
            // onError is called here on the main thread, as the other callbacks are.
            callback.onError(error);
        }
    }

}
