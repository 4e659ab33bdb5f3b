/*
 * Shows the signed-in user's profile, or a visitor view when nobody is signed in, and lets the
 * user log in, log out or open profile editing. onCreate sets the theme, sets the layout and binds
 * views with ButterKnife. It then creates a LoginManager that reports back to this activity and
 * fills the screen. updateProfileData redraws everything from LoginManager's current user. It runs
 * on create, on every resume, so changes made in the login or edit screens show on return, and
 * after a successful login or logout.
 */
package com.calnevik.tuyap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.picasso.BitmapBorderTransformation;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;
import com.squareup.picasso.Picasso;

public class MyProfileActivity extends BaseActivity implements LoginManager.Listener{

    /**
     * Filled by ButterKnife.bind in onCreate; they are not private so the generated binding class
     * can assign them.
     */
    @BindView(R.id.profile_avatar) ImageView avatar;
    @BindView(R.id.profile_sign_in) Button signInButton;
    @BindView(R.id.edit_profile) Button editProfile;
    @BindView(R.id.version) TextView txtVersion;
    @BindView(R.id.profile_name) TextView profile_name;
    @BindView(R.id.profile_title) TextView profile_title;
    @BindView(R.id.profile_company) TextView profile_company;
    @BindView(R.id.bar_title)TextView title;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the inflated layout uses it.
        setupTheme();
        setContentView(R.layout.activity_my_profile);
        // bind must follow setContentView, because it looks the views up in the window.
        ButterKnife.bind(this);
        // Created before setupViews, whose logout click handler uses it.
        loginManager = new LoginManager(this, this);
        setupAppBar();
        setupViews();
        updateProfileData();
    }

    private void setupViews() {
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is read when the button is clicked, not from the label set at
                // the last refresh.
                if(LoginManager.isLoggedIn()){
                    // Stored user data is removed before the logout request, even if that request
                    // then fails, since onLogoutFail does nothing.
                    SharedPreferenceUtility.removeUserDataFromSharedPreferences(getApplicationContext());
                    loginManager.logout(MyProfileActivity.this);
                }
                else{
                    Intent intent = new Intent(MyProfileActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyProfileActivity.this, EditProfileActivity.class);
                startActivity(intent);
            }
        });

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shows the installed version name with a "v" in front.
            txtVersion.setText("v" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the version text keeps its layout value.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateProfileData();
    }

    public void updateProfileData(){
        // Being logged in without a user object also falls to the visitor branch below.
        if(LoginManager.isLoggedIn() && LoginManager.getUser() != null){
            // The picture is chosen in this order: the user's picture URL, then a picture path
            // saved in shared preferences, then the bundled visitor image.
            if(LoginManager.getUser().getProfilePicUrl() == null || LoginManager.getUser().getProfilePicUrl().isEmpty()){
                SharedPreferences prefs = getSharedPreferences(Constant.SHARED_PREFERENCES_STRING,
                        Context.MODE_PRIVATE);
                // An empty string, the default, means no picture path is stored.
                if (!prefs.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, "").equals("")) {
                    Picasso.with(this).load(prefs.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, ""))
                            .fit().centerInside()
                            .transform(new BitmapBorderTransformation(3, (int)(getResources().
                                    getDimension(R.dimen.nav_avatar_size) / 2.0F), ThemeManager.getPrimaryColor(this)))
                            .into(avatar);
                } else {
                    Picasso.with(this).load(R.drawable.visitor_profile_pic)
                            .fit().centerInside()
                            .transform(new BitmapBorderTransformation(3, (int)(getResources().
                                    getDimension(R.dimen.nav_avatar_size) / 2.0F), ThemeManager.getPrimaryColor(this)))
                            .into(avatar);
                }
            }else{
                Picasso.with(this).load(LoginManager.getUser().getProfilePicUrl())
                        .fit().centerInside()
                        .transform(new BitmapBorderTransformation(3, (int)(getResources().
                                getDimension(R.dimen.nav_avatar_size) / 2.0F), ThemeManager.getPrimaryColor(this)))
                        .into(avatar);
            }

            profile_name.setText(LoginManager.getUser().getFirstName() + " " + LoginManager.getUser().getLastName());

            // Title and company are shown here only when non-empty, and hidden otherwise.
            if(LoginManager.getUser().getProfession() != null && !LoginManager.getUser().getProfession().isEmpty()){
                profile_title.setVisibility(View.VISIBLE);
                profile_title.setText(LoginManager.getUser().getProfession());
            } else {
                profile_title.setVisibility(View.GONE);
            }

            if(LoginManager.getUser().getCompany() != null && !LoginManager.getUser().getCompany().isEmpty()){
                profile_company.setVisibility(View.VISIBLE);
                profile_company.setText(LoginManager.getUser().getCompany());
            } else {
                profile_company.setVisibility(View.GONE);
            }
            // Profile editing is offered only while a user is shown.
            editProfile.setVisibility(View.VISIBLE);
            signInButton.setText(R.string.logout);

        }
        else{
            // The visitor branch clears and hides title and company, so a previous user's values
            // do not stay on screen after logout.
            Picasso.with(this).load(R.drawable.visitor_profile_pic)
                    .fit().centerInside()
                    .transform(new BitmapBorderTransformation(3, (int)(getResources().
                            getDimension(R.dimen.nav_avatar_size) / 2.0F), ThemeManager.getPrimaryColor(this)))
                    .into(avatar);
            editProfile.setVisibility(View.GONE);
            profile_name.setText(R.string.visitor);
            signInButton.setText(R.string.login);
            profile_title.setText("");
            profile_title.setVisibility(View.GONE);
            profile_company.setText("");
            profile_company.setVisibility(View.GONE);
        }
    }

    private void setupAppBar(){
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        title.setText(R.string.title_activity_profile);
    }

    private void setupTheme(){
        // The no-action-bar theme lets the bound toolbar act as the app bar.
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow simply finishes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public void onLoginSuccess() {
        // The fair hall list is reset before the screen is redrawn for the new user.
        LoginManager.resetFairHallList();
        updateProfileData();
    }

    @Override
    public void onLoginFail(String reason) {
    }

    @Override
    public void onLogoutSuccess() {
        updateProfileData();
    }

    @Override
    public void onLogoutFail() {
    }
}
