/*
 * Drives the navigation drawer. It fills the drawer header either with the logged-in user's
 * avatar, name, headline and company, or with a visitor view and a sign-in button, and it routes
 * menu selections to screens. The constructor binds the header views through ButterKnife, wires
 * the close and sign-in buttons, and then draws the header once with updateProfileData; callers
 * can run that method again when the login state changes. User data is read from LoginManager on
 * every call and is not kept here. The business card and e-badge items need a login and otherwise
 * show a dialog that leads to LoginActivity.
 */
package com.calnevik.tuyap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.calnevik.tuyap.activity.BusinessCardListActivity;
import com.calnevik.tuyap.activity.EbadgeListActivity;
import com.calnevik.tuyap.activity.FairListActivity;
import com.calnevik.tuyap.activity.FairMenuActivity;
import com.calnevik.tuyap.activity.LoginActivity;
import com.calnevik.tuyap.activity.MyProfileActivity;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.picasso.BitmapBorderTransformation;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.squareup.picasso.Picasso;

public class NavBarManager implements NavigationView.OnNavigationItemSelectedListener
{
    private static final String TAG = "NavBarManager";
    //region Butterknife
    @BindView(R.id.nav_close) ImageView closeBtn;
    @BindView(R.id.nav_avatar) ImageView avatar;
    @BindView(R.id.nav_name) TextView name;
    @BindView(R.id.nav_logged_out_root) LinearLayout userInfoRoot;
    @BindView(R.id.nav_login) Button signInButton;
    @BindView(R.id.nav_headline) TextView headline;
    @BindView(R.id.nav_company) TextView company;
    @BindView(R.id.nav_progress_bar) ProgressBar progressBar;
    //endregion

    private Context context;

    private NavigationView footer;

    private DrawerLayout drawer;
    public NavBarManager (Context context, NavigationView header, NavigationView footer, DrawerLayout drawer)
    {
        this.context = context;
        this.footer = footer;
        this.drawer = drawer;

        // Fills the @BindView fields from the first header view of the header NavigationView. This
        // must run before the listeners and updateProfileData below touch those fields, which stay
        // null until then.
        ButterKnife.bind(this, header.getHeaderView(0));

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                drawer.closeDrawers();
            }
        });

        signInButton.setTextColor(ThemeManager.getPrimaryColor(context));
        signInButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Inside FairMenuActivity, login is started through that activity's own
                // openLoginIntent; from any other screen LoginActivity is opened directly, without
                // a result.
                if (context instanceof FairMenuActivity) {
                    ((FairMenuActivity) context).openLoginIntent();
                }
                else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        updateProfileData();
    }

    public void updateProfileData()
    {
        // Every refresh first hides the progress bar and shows the user info block, whatever the
        // login state.
        progressBar.setVisibility(View.GONE);
        userInfoRoot.setVisibility(View.VISIBLE);
        // Both checks are needed: a logged-in state with no user object falls through to the
        // visitor branch.
        if (LoginManager.isLoggedIn() && LoginManager.getUser() != null)
        {

            // The avatar comes from the user's profile picture URL, then from a picture URL saved
            // in shared preferences, then from the bundled visitor picture. Only the saved picture
            // is given the theme's primary color in the border transformation; the other two use
            // white.
            if(LoginManager.getUser().getProfilePicUrl() != null  && !LoginManager.getUser().getProfilePicUrl().isEmpty())
            {
                // getDimension returns pixels as a float; half of it is cast to int, so an avatar
                // size of 97 px gives 48.
                Picasso.with(context).load(LoginManager.getUser().getProfilePicUrl())
                        .fit()
                        .centerInside()
                        .transform(new BitmapBorderTransformation(3, (int)(context.getResources().getDimension(R.dimen.nav_avatar_size)/2), Color.WHITE))
                        .into(avatar);
            }
            else {
                SharedPreferences settings = context.getSharedPreferences(Constant.SHARED_PREFERENCES_STRING, Context.MODE_PRIVATE);

                if(!settings.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, "").equals("")){
                    Picasso.with(context).load(settings.getString(Constant.SHARED_PREFERENCES_PROFILE_PICTURE, ""))
                            .fit()
                            .centerInside()
                            .transform(new BitmapBorderTransformation(3, (int)(context.getResources().getDimension(R.dimen.nav_avatar_size)/2), ThemeManager.getPrimaryColor(context)))
                            .into(avatar);
                }else {
                    Picasso.with(context).load(R.drawable.visitor_profile_pic)
                            .fit()
                            .centerInside()
                            .transform(new BitmapBorderTransformation(3, (int)(context.getResources().getDimension(R.dimen.nav_avatar_size)/2), Color.WHITE))
                            .into(avatar);
                }
            }

            // Headline and company are made visible and filled only when they are non-empty;
            // otherwise their views keep whatever visibility they already had.
            if(LoginManager.getUser().getProfession() != null && !LoginManager.getUser().getProfession().isEmpty()){
                headline.setVisibility(View.VISIBLE);
                headline.setText(LoginManager.getUser().getProfession());
            }
            if(LoginManager.getUser().getCompany() != null && !LoginManager.getUser().getCompany().isEmpty()){
                company.setVisibility(View.VISIBLE);
                company.setText(LoginManager.getUser().getCompany());
            }

            // For a logged-in user the sign-in button is hidden, and the name is the first and
            // last name joined by one space.
            signInButton.setVisibility(View.GONE);
            name.setText(LoginManager.getUser().getFirstName() + " " + LoginManager.getUser().getLastName());
        }
        else
        {
            Picasso.with(context).load(R.drawable.visitor_profile_pic)
                    .fit()
                    .centerInside()
                    .transform(new BitmapBorderTransformation(3, (int)(context.getResources().getDimension(R.dimen.nav_avatar_size)/2), Color.WHITE))
                    .into(avatar);
            // For a visitor, the optional lines are hidden and the visitor label and sign-in
            // button are shown.
            headline.setVisibility(View.GONE);
            company.setVisibility(View.GONE);
            name.setText(R.string.visitor);
            signInButton.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        Intent intent;
        // Returns true for each handled item id, which tells NavigationView the selection was
        // handled; any other id returns false.
        switch (item.getItemId()){
            case R.id.nav_favorites:
                // Favorites and suggestions act on the FairMenuActivity instance held in its
                // static field and do nothing when that field is null; the drawer is not closed
                // for them.
                if (FairMenuActivity.mFairMenuCurrentInstance != null) {
                    FairMenuActivity.mFairMenuCurrentInstance.favouritesClicked();
                }

                return true;
            case R.id.nav_businesscards:
                // Business cards and e-badges open only for a logged-in user; otherwise the login
                // dialog is shown.
                if(LoginManager.isLoggedIn()){
                    intent = new Intent(context, BusinessCardListActivity.class);
                    context.startActivity(intent);

                }else {
                    showNeedLoginDialog(context);
                }
                return true;
            case R.id.nav_suggestions:
                if (FairMenuActivity.mFairMenuCurrentInstance != null) {
                    FairMenuActivity.mFairMenuCurrentInstance.suggestionsClicked();
                }
                return true;
            case R.id.nav_e_badges:
                if(LoginManager.isLoggedIn()){
                    intent = new Intent(context, EbadgeListActivity.class);
                    context.startActivity(intent);
                }else {
                    showNeedLoginDialog(context);
                }
                return true;
            case R.id.nav_my_profile:
                // My profile opens without a login check.
                intent = new Intent(context, MyProfileActivity.class);
                context.startActivity(intent);
                return true;
            case R.id.nav_future_fairs:
                // Both fair list items close the drawer and open FairListActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which setFlags sets as the only flag. FAIRLISTPARAMETER
                // is 0 for future fairs and 1 for past fairs.
                drawer.closeDrawers();
                intent = new Intent(context, FairListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("FAIRLISTPARAMETER", 0);
                context.startActivity(intent);
                return true;
            case R.id.nav_past_fairs:
                drawer.closeDrawers();
                intent = new Intent(context, FairListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("FAIRLISTPARAMETER", 1);
                context.startActivity(intent);
                return true;
        }
        return false;
    }

    /**
     * The context must be an Activity, because the positive button casts it to start LoginActivity
     * for a result with request code 1; the parameter shadows the field of the same name. Cancel,
     * back or a tap outside only closes the dialog.
     */
    private void showNeedLoginDialog(Context context) {
        new MaterialDialog.Builder(context)
                .content(R.string.favorites_not_logged_in)
                .positiveText(R.string.login)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                })
                .cancelable(true)
                .show();
    }
}
