/*
 * Shows a cancelable alert dialog with the given message and one positive button labelled with the
 * given text; the button's listener does nothing, so tapping it only closes the dialog.
 */
package com.calnevik.tuyap.utility;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

    public class AlertBoxUtility {

        public static void showAlertDialog(String message, String Ok, Context context) {
            new AlertDialog.Builder(context)
                    .setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton(Ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }
