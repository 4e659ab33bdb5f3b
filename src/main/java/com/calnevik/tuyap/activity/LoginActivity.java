/*
 * Runs the main sign-in screen, with email and password login, LinkedIn login, and buttons that
 * open the barcode scanner, card login, password reset and registration screens. The credential
 * and LinkedIn paths show a blocking progress dialog and then hand off to LoginManager.
 * LoginManager reports back through the Listener callbacks onLoginSuccess or onLoginFail. Success
 * closes the screen with RESULT_OK. Failure dismisses the dialog and shows a toast. The theme must
 * be set before the layout is inflated, and the views are only usable after ButterKnife binds
 * them.
 */
package com.calnevik.tuyap.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.linkedin.platform.LISessionManager;

public class LoginActivity extends BaseActivity implements LoginManager.Listener
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.email)
    AutoCompleteTextView emailTextView;
    @BindView(R.id.password)
    EditText passwordTextView;
    @BindView(R.id.bar_title)
    TextView title;

    /**
     * Created in onCreate with this activity as both its context and its Listener, so login
     * results come back to the callbacks below.
     */
    private LoginManager loginManager;
    /**
     * Holds the dialog currently on screen, or null. showProgress replaces it and hideProgress
     * dismisses it and clears it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the chosen theme and background apply to the inflated
        // layout.
        setupTheme();

        setContentView(R.layout.activity_login);
        // Binds the annotated fields and @OnClick handlers, so toolbar and title are null until
        // this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        title.setText(R.string.title_activity_login);

        loginManager = new LoginManager(this, this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismisses any dialog left from a login still pending, so it is not left attached to the
        // destroyed window.
        hideProgress();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // The Up arrow only closes this screen and sets no result code.
                finish();
                return true;
            }

            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    private void setupTheme()
    {
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    @OnClick(R.id.barcode_login_button)
    void onBarcodeLogin()
    {
        startActivity(new Intent(this, LoginScannerActivity.class));
        // This screen is finished, so LoginScannerActivity starts a new LoginActivity when the
        // user backs out or the permission is denied.
        finish();
    }

    @OnClick(R.id.tag_login_button)
    void onCardLogin()
    {
        startActivity(new Intent(this, LoginTagActivity.class));
        finish();
    }

    @OnClick(R.id.login_button)
    void onTuyapLogin()
    {
        String username = emailTextView.getText().toString();
        String password = passwordTextView.getText().toString();

        // Both fields must be non-empty. Nothing is trimmed, so a value of only spaces passes this
        // check.
        if (username.isEmpty() || password.isEmpty())
        {
            showError(getString(R.string.missing_login_info));
        }
        else
        {
            showProgress();
            // The outcome arrives through onLoginSuccess or onLoginFail, which end the progress
            // shown above.
            loginManager.loginMyTuyap(username, password);
        }
    }

    @OnClick(R.id.forgot_password_button)
    void onForgotPasswordClicked()
    {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.linkedin_login_button)
    void onLinkedInLogin()
    {
        showProgress();
        // The activity is passed in so LinkedIn can launch its sign-in flow. That flow's result
        // returns through onActivityResult.
        loginManager.loginLinkedin(this);
    }

    @OnClick(R.id.register_button)
    void onRegisterClick()
    {
        String nextActivityUrl = TuyapApplication.getInstance().getAppSettings().getRegisterUrl();
        Intent registerIntent = new Intent(this, EbadgeActivity.class);

        // EbadgeActivity reads the extras "url" and "title", so these keys must match what it
        // expects.
        registerIntent.putExtra("url", nextActivityUrl);
        registerIntent.putExtra("title", getString(R.string.title_activity_register));

        startActivity(registerIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result is forwarded whatever its request code, so the LinkedIn session manager can
        // finish its auth flow and then call the listener.
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess()
    {
        // RESULT_OK tells a caller that started this screen for a result that login succeeded. The
        // dialog is dismissed later by onDestroy.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFail(String error)
    {
        setResult(Activity.RESULT_CANCELED);
        hideProgress();
        // A null error falls back to the generic wrong-login-info message.
        showError((error == null) ? getString(R.string.wrong_login_info) : error);
    }

    /**
     * The Listener interface requires the logout callbacks, and this screen takes no action on
     * them.
     */
    public void onLogoutSuccess()
    {
    }

    @Override
    public void onLogoutFail()
    {
    }

    private void showProgress()
    {
        // Each call builds a new dialog. It cannot be cancelled, so Back cannot dismiss it while a
        // login is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.sign_in_progress_dialog));

        progressDialog.show();
    }

    public void hideProgress()
    {
        // The null guard makes repeated calls harmless, for example from onLoginFail and then from
        // onDestroy.
        if (progressDialog == null)
        {
            return;
        }

        progressDialog.dismiss();
        progressDialog = null;
    }

    private void showError(String error)
    {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
