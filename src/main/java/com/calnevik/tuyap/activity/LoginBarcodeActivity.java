/*
 * Logs in with a barcode passed in the "barcode" intent extra. Login starts as soon as the screen
 * is created, and the user can edit the code and submit it again. LoginManager reports the outcome
 * through the Listener callbacks. Success resets LoginManager's fair hall list and closes the
 * screen. Failure shows a toast. Back and Up both open a new LoginActivity, because the scanner
 * flow finished the original one.
 */
package com.calnevik.tuyap.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.singleton.ThemeManager;

public class LoginBarcodeActivity extends BaseActivity implements LoginManager.Listener
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.barcode_text_view)
    EditText barcodeEditText;
    @BindView(R.id.last_name_text_view)
    EditText lastNameEditText;
    @BindView(R.id.login_button)
    Button btnLogin;

    /**
     * Assigned in onCreate only when the barcode extra is present.
     */
    private LoginManager loginManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupTheme();

        setContentView(R.layout.activity_login_barcode);
        ButterKnife.bind(this);

        // Get barcode from intent
        if (!getIntent().hasExtra("barcode"))
        {
            // finish() only schedules the close, so the toolbar and button setup below still run
            // for this instance.
            finish();
        }
        else
        {
            loginManager = new LoginManager(this, this);
            String barcode = getIntent().getStringExtra("barcode");
            // The scanned code is shown in the editable field so the user can correct it and
            // submit it with the button.
            barcodeEditText.setText(barcode);
            // The dialog is shown before the request so it covers the wait. onLoginSuccess or
            // onLoginFail dismisses it.
            showProgress();
            loginManager.loginBarcode(barcode);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        title.setText(R.string.title_activity_barcode_login);

        btnLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String barcode = barcodeEditText.getText().toString();
                // Only the barcode field is checked and sent. The last-name field is not read in
                // this handler.
                if (barcode.isEmpty())
                {
                    showError(getString(R.string.missing_login_info));
                }
                else
                {
                    showProgress();
                    loginManager.loginBarcode(barcode);
                }
            }
        });

        lastNameEditText.requestFocus();
    }

    private void setupTheme()
    {
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this activity. Any dialog is then dismissed, and a new
        // LoginActivity replaces the one finished earlier.
        super.onBackPressed();
        hideProgress();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // Up goes through onBackPressed, so both paths return to LoginActivity in the same
                // way.
                onBackPressed();
                return true;
            }

            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    private void showProgress()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.sign_in_progress_dialog));

        progressDialog.show();
    }

    public void hideProgress()
    {
        if (progressDialog == null)
        {
            return;
        }

        progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public void onLoginSuccess()
    {
        // After a successful login, LoginManager's fair hall list is reset before the screen
        // closes. No result code is set, unlike in LoginActivity.
        LoginManager.resetFairHallList();

        hideProgress();
        finish();
    }

    @Override
    public void onLoginFail(String error)
    {
        hideProgress();
        // A null error falls back to the generic wrong-login-info message.
        showError((error == null) ? getString(R.string.wrong_login_info) : error);
    }

    private void showError(String error)
    {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The Listener interface requires these callbacks, and this screen does nothing on logout.
     */
    @Override
    public void onLogoutSuccess()
    {
    }

    @Override
    public void onLogoutFail()
    {
    }
}
