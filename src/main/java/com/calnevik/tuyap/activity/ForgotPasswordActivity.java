/*
 * Lets a user ask for a password reset by e-mail address. onCreate styles the window from
 * ThemeManager, sets up the toolbar with an up arrow and wires the send button to sendRequest.
 * sendRequest checks the address, shows a non-cancelable progress dialog when online, and passes
 * the address to ForgotPasswordApiManager, which answers through onForgotPasswordSuccess or
 * onForgotPasswordFail. Both callbacks and onDestroy go through hideProgress.
 */
package com.calnevik.tuyap.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.ForgotPasswordApiManager;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.CommonUtility;

/**
 * Asks the server to send a password reset mail to the entered address.
 */
public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordApiManager.Listener {

    private EditText emailEditText;
    /**
     * Null whenever no progress is showing, which lets hideProgress be called any number of times.
     */
    private ProgressDialog progressDialog;
    private ForgotPasswordApiManager forgotPasswordApiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated layout picks up the theme.
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
        setContentView(R.layout.activity_forgot_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView title = findViewById(R.id.bar_title);
        title.setText(R.string.forgot_password_title);

        // This activity implements the manager's Listener, so results come back to the callbacks
        // below.
        forgotPasswordApiManager = new ForgotPasswordApiManager(this, this);
        emailEditText = findViewById(R.id.forgot_password_email);
        findViewById(R.id.forgot_password_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequest();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing as the screen goes away, so it is not left
        // attached to a destroyed window.
        hideProgress();
    }

    private void sendRequest() {
        String email = emailEditText.getText().toString().trim();
        // isValidEmail also accepts an empty string, so that is checked first.
        if (email.isEmpty() || !CommonUtility.isValidEmail(email)) {
            emailEditText.setError(getString(R.string.forgot_password_invalid_email));
            return;
        }
        // Offline, the manager shows the no-internet dialog and reports nothing, so no progress is
        // shown then.
        if (NetworkUtil.isConnected(this)) {
            // A new dialog is made for each send. It cannot be cancelled, so the user waits until
            // a callback hides it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.progress_dialog_title));
            progressDialog.show();
        }
        forgotPasswordApiManager.forgotPassword(email);
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onForgotPasswordSuccess(String email) {
        // The result dialog is not cancelable, so the screen closes only through its OK button.
        hideProgress();
        new AlertDialog.Builder(this)
                .setMessage(R.string.forgot_password_success)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onForgotPasswordFail(String error) {
        hideProgress();
        // Shows the manager's error text when it gives one, otherwise the generic failure string.
        Toast.makeText(this, error != null ? error : getString(R.string.forgot_password_fail), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
