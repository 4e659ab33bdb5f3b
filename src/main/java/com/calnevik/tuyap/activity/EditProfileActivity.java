/*
 * Opens the profile-editing web page for the current user in a WebView and, when the user leaves,
 * calls LoginManager.updateUser before closing. initializeComponents builds the page URL from the
 * app settings by filling in the user id and a short MD5-based token. It also shows a progress bar
 * that tracks page loading. Both the back key and the toolbar up arrow call updateUser, and every
 * LoginManager callback, success or failure, finishes the activity.
 */
package com.calnevik.tuyap.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.singleton.TuyapApplication;
import com.calnevik.tuyap.utility.CommonUtility;

public class EditProfileActivity extends AppCompatActivity implements LoginManager.Listener{

    private ProgressBar mProgressBar;
    private WebView mWebView;

    private SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setupTheme();
        setContentView(R.layout.activity_edit_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //To change the title text
        TextView title = findViewById(R.id.bar_title);
        title.setText(R.string.edit_profile);

        initializeComponents();
    }

    private void initializeComponents() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        mWebView = findViewById(R.id.web_view_edit_user);
        mProgressBar = findViewById(R.id.edit_user_progress_bar);
        // Tints the progress drawable with a fixed opaque color rather than the theme color.
        mProgressBar.getProgressDrawable().setColorFilter(Color.argb(0xFF, 0x44, 0xAB, 0xD9), PorterDuff.Mode.SRC_IN);


        String url = TuyapApplication.getInstance().getAppSettings().getUpdateProfileUrl();
        String tuyapId;
        // A null id becomes an empty string, so the length check and hashing below still work.
        if(LoginManager.getUser().getTuyapUserId()!=null){
            tuyapId = LoginManager.getUser().getTuyapUserId();
        }else{
            tuyapId = "";
        }

        // The id without its first two characters; empty when the id is shorter
        String userIdPart = tuyapId.length() >= 2 ? tuyapId.substring(2) : "";
        // Example: id AB123 gives userIdPart 123, the MD5 helper hashes that, and only the first
        // six characters of the result fill @UserToken; Math.min keeps a shorter result whole.
        String token = CommonUtility.getmd5(userIdPart);
        url = url.replace("@TuyapUserId",userIdPart).replace("@UserToken", token.substring(0, Math.min(token.length(), 6)));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                // The bar is hidden once progress reaches Constant.MAX_PROGRESS and is not made
                // visible again for later page loads in this WebView.
                if (progress == Constant.MAX_PROGRESS) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

        // Setting a WebViewClient keeps links opening inside this WebView instead of handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);

    }

    private void setupTheme() {
        setTheme(ThemeManager.getNoActionBarTheme());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                this.updateUser();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates an empty menu; only the up arrow is handled, in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only when LoginManager answers
        // through one of the callbacks.
        this.updateUser();
    }

    private void updateUser() {
        // A new manager is created on each call, with this activity as its Listener.
        LoginManager loginManager = new LoginManager(this, this);
        loginManager.updateUser();
    }

    @Override
    public void onLoginSuccess() {
        // All four callbacks finish the screen, so a failed update does not keep the user here.
        this.finish();
    }

    @Override
    public void onLoginFail(String msg) {
        this.finish();
    }

    @Override
    public void onLogoutSuccess() {
        this.finish();
    }

    @Override
    public void onLogoutFail() {
        this.finish();
    }

}
