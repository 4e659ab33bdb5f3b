/*
 * Logs in with a tag number and a last name that the user types in. Both fields are required, and
 * then LoginManager.loginTag is called while a blocking dialog shows. The outcome comes back
 * through the Listener callbacks. Success resets LoginManager's fair hall list and closes the
 * screen. Failure shows a toast. Back and Up both open a new LoginActivity, because that screen
 * finished when this one was opened.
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

public class LoginTagActivity extends BaseActivity implements LoginManager.Listener
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.tag_text_view)
    EditText tagEditText;
    @BindView(R.id.last_name_text_view)
    EditText lastNameEditText;
    @BindView(R.id.login_button)
    Button btnLogin;

    /**
     * Assigned at the end of onCreate. The click listener uses it only on a tap, which cannot
     * happen before onCreate returns.
     */
    private LoginManager loginManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupTheme();

        setContentView(R.layout.activity_login_tag);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        title.setText(R.string.title_activity_tag_login);

        btnLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String tagNumber = tagEditText.getText().toString();
                String lastName = lastNameEditText.getText().toString();
                // Both values must be non-empty, and they are not trimmed.
                if (tagNumber.isEmpty() || lastName.isEmpty())
                {
                    showError(getString(R.string.missing_login_info));
                }
                else
                {
                    showProgress();
                    // The result arrives in onLoginSuccess or onLoginFail, and each of them
                    // dismisses the dialog.
                    loginManager.loginTag(tagNumber, lastName);
                }
            }
        });

        loginManager = new LoginManager(this, this);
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
        // super.onBackPressed finishes this screen. The dialog is then dismissed and a new
        // LoginActivity is started.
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
                // Up goes through onBackPressed, so it returns to the login screen the same way
                // Back does.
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

    // Hide the progress dialog
    private void hideProgress()
    {
        // Returning early on null lets this be called when no dialog is showing.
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
        // Resets LoginManager's fair hall list after a successful login, then closes the screen
        // without setting a result code.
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
