/*
 * Shows a full-screen camera scanner that accepts only QR codes. It sends the scanned text either
 * to barcode login or to the business card screen, depending on a flag in the launching intent's
 * extras. The camera starts on each resume, but only after a permission check. That check may show
 * a rationale dialog or ask the system for access. A denial returns to LoginActivity. Each way out
 * of this screen starts the next activity and then finishes this one.
 */
package com.calnevik.tuyap.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.singleton.Constant;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class LoginScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler
{
    /**
     * Matched in onRequestPermissionsResult so only the answer to this screen's camera request is
     * handled.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 313;
    private ZXingScannerView mScannerView;
    /**
     * Set once in onCreate. It decides where both a successful scan and the Back key lead.
     */
    private boolean mGoToBusinessCardActivity = false;
    private Bundle bundle;
    private String result;

    @Override
    public void onCreate(Bundle state)
    {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);
        // Restricting decoding to QR codes means other barcode types are not reported to
        // handleResult.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        mScannerView.setFormats(formats);
        mScannerView.setAutoFocus(true);
        setContentView(mScannerView);
        bundle = getIntent().getExtras();
        // getExtras() returns null when no extras were sent, so the flag stays false and the scan
        // goes to barcode login.
        if (bundle != null && bundle.getBoolean(Constant.INSERT_BUSINESS_CARD_FLAG))
        {
            mGoToBusinessCardActivity = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The handler is registered again on each resume before the camera may start.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        // The camera is started from here on each resume, by checkPermission, and it is released
        // again in onPause.
        checkPermission();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mScannerView.stopCamera(); // Stop camera on pause
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // In business card mode, Back opens BusinessCardActivity with an empty new-user id.
        // Otherwise it opens a new LoginActivity.
        Intent intent = mGoToBusinessCardActivity ? new Intent(LoginScannerActivity.this, BusinessCardActivity.class) : new Intent(LoginScannerActivity.this, LoginActivity.class);
        if (mGoToBusinessCardActivity)
        {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.BUSINESS_CARD_NEW_USER_ID, "");
            intent.putExtras(bundle);
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void handleResult(Result result)
    {
        this.result = result.getText();
        onScannerSuccess(result.getText(), result.getBarcodeFormat());
    }

    private void onScannerSuccess(String barcode, BarcodeFormat barcodeFormat)
    {
        // Business card mode passes the text and the format name. Barcode login gets only the
        // "barcode" extra, which LoginBarcodeActivity needs or it closes.
        Intent intent = mGoToBusinessCardActivity ? new Intent(LoginScannerActivity.this, BusinessCardActivity.class) : new Intent(LoginScannerActivity.this, LoginBarcodeActivity.class);

        if (mGoToBusinessCardActivity)
        {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.BUSINESS_CARD_NEW_USER_ID, barcode);
            bundle.putString(Constant.BARCODE_TYPE, barcodeFormat.toString());
            intent.putExtras(bundle);
        }
        else
        {
            intent.putExtra("barcode", barcode);
        }

        // The preview and camera are stopped before the next screen starts, so that screen does
        // not compete for the camera.
        mScannerView.stopCameraPreview();
        mScannerView.stopCamera();
        startActivity(intent);
        finish();
    }

    private void onScannerFail()
    {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void start()
    {
        mScannerView.startCamera();          // Start camera
    }

    private void checkPermission()
    {
        // If permission is already granted the camera starts at once. Otherwise a rationale dialog
        // appears when the system says one is needed, and if not, permission is requested
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
            {
                new AlertDialog.Builder(this).setCancelable(true).setIcon(R.mipmap.ic_launcher).setMessage("We need your permission to access your  camera to read barcode. Press OK to grant permission or CANCEL to use another login method.").setTitle("Permission").setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        ActivityCompat.requestPermissions(LoginScannerActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        Toast.makeText(LoginScannerActivity.this, R.string.permission_denied_message, Toast.LENGTH_SHORT).show();
                        // Cancel gives up on scanning and returns to the login screen.
                        onScannerFail();
                    }
                }).show();
            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        }
        else
        {
            start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        if (requestCode == REQUEST_CAMERA_PERMISSION)
        {
            // An empty grantResults array, which a cancelled request can produce, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                start();
            }
            else
            {
                Toast.makeText(this, R.string.permission_denied_message, Toast.LENGTH_SHORT).show();
                onScannerFail();
            }
        }
    }
}
