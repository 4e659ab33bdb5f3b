package com.calnevik.tuyap.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.calnevik.tuyap.R;

/**
 * Network state and the dialog shown when there is no connection.
 */
public class NetworkUtil {

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Shows that there is no internet connection. With finishActivity the dialog cannot be
     * dismissed with back, and OK finishes the activity the dialog was shown on (the context must
     * then be that activity).
     */
    public static void showNoInternetDialog(final Context context, final boolean finishActivity) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_internet_connection)
                .setCancelable(!finishActivity)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishActivity && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }
}
