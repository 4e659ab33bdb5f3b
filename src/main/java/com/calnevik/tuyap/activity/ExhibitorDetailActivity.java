/*
 * Loads an exhibitor and its fair from Realm by the intent ids. When the exhibitor is missing, it
 * downloads the fair once through FairUtil and loads again from the callback. showExhibitor fills
 * the logo with Picasso, then the name, stands, country, info, favourite star, contacts and
 * products. The star first flips the stored flag inside a Realm write, redraws, and then sends
 * insert or remove through FavoriteApiManager. The manager's answers are ignored, so the star
 * keeps the local value. A login started from the star uses request code 1, and onActivityResult
 * redraws the star. The Realm instance lives from onCreate to onDestroy.
 */
package com.calnevik.tuyap.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.ContactListAdapter;
import com.calnevik.tuyap.adapter.ProductListAdapter;
import com.calnevik.tuyap.apiManagers.FavoriteApiManager;
import com.calnevik.tuyap.apiManagers.LoginManager;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Stand;
import com.calnevik.tuyap.model.json.FavoriteResponse;
import com.calnevik.tuyap.singleton.Constant;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.util.FairUtil;
import com.calnevik.tuyap.util.NetworkUtil;
import com.calnevik.tuyap.utility.SharedPreferenceUtility;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;

/**
 * Shows one exhibitor, found by the "exhibitorId" extra, with its contacts, products and
 * favourite star. When the exhibitor is not stored and its fair ("fairId") is missing or stale,
 * the fair is downloaded first.
 */
public class ExhibitorDetailActivity extends BaseActivity implements FavoriteApiManager.Listener {

    private Realm realm;
    /**
     * Set only when a download starts; onDestroy dismisses it if it is still open.
     */
    private ProgressDialog progressDialog;
    /**
     * Created with this activity as both context and listener, so the server's answers come back
     * through onFavoriteSuccess and onFavoriteFail.
     */
    private FavoriteApiManager favoriteApiManager;

    /**
     * All three are 0 when the extra is missing. venueId is only passed on to ProductListAdapter.
     */
    private long exhibitorId, fairId, venueId;
    /**
     * A Realm object read from this activity's realm. It is null until found, and showExhibitor,
     * the star and onActivityResult rely on it being set.
     */
    private Exhibitor exhibitor;
    private Fair fair;
    /**
     * Set before the download, so the reload after it finishes the activity instead of downloading
     * again when the exhibitor is still absent.
     */
    private boolean downloaded;

    private ImageView star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(R.layout.activity_exhibitor_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView title = findViewById(R.id.bar_title);
        title.setText(R.string.exhibitor_detail_title);

        star = findViewById(R.id.exhibitor_detail_star);
        favoriteApiManager = new FavoriteApiManager(this, this);

        // Closed in onDestroy.
        realm = Realm.getDefaultInstance();
        // The ids arrive as Long or long; getLongExtra reads both.
        exhibitorId = getIntent().getLongExtra("exhibitorId", 0);
        fairId = getIntent().getLongExtra("fairId", 0);
        venueId = getIntent().getLongExtra("venueId", 0);
        loadExhibitor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void loadExhibitor() {
        exhibitor = realm.where(Exhibitor.class).equalTo("id", exhibitorId).findFirst();
        // Queried on every load, even when the exhibitor is found, because the product list needs
        // the fair's name.
        fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
        if (exhibitor == null) {
            // One download is tried for a missing or stale fair; otherwise there is nothing to show.
            if (!downloaded && fairId != 0 && (fair == null || fair.isNeedUpdate())) {
                // Example: the exhibitor is not stored and the fair is stale, so this downloads.
                // If the callback reports the data was stored, loadExhibitor runs again and either
                // shows the exhibitor or, with downloaded now true, finishes.
                downloadFair();
            } else {
                finish();
            }
            return;
        }
        showExhibitor();
    }

    private void showExhibitor() {
        ImageView logo = findViewById(R.id.exhibitor_detail_logo);
        // A null or empty path loads the bundled ic_company drawable, and the same drawable is the
        // placeholder and the error image, so loading, failure and no icon all look alike.
        if (exhibitor.getIconPath() != null && !exhibitor.getIconPath().isEmpty()) {
            Picasso.with(this).load(exhibitor.getIconPath()).error(R.drawable.ic_company)
                    .placeholder(R.drawable.ic_company).fit().centerInside().into(logo);
        } else {
            Picasso.with(this).load(R.drawable.ic_company).fit().centerInside().into(logo);
        }

        ((TextView) findViewById(R.id.exhibitor_detail_name)).setText(exhibitor.getName());

        // Every stand on its own line, in the theme colour as in the list.
        TextView standText = findViewById(R.id.exhibitor_detail_stand);
        StringBuilder stands = new StringBuilder();
        List<Stand> exhibitorStands = exhibitor.getStands();
        if (exhibitorStands != null) {
            for (Stand stand : exhibitorStands) {
                // The separator goes in only after the first stand, so stands A and B give "A\nB"
                // with no leading newline.
                if (stands.length() > 0) {
                    stands.append("\n");
                }
                stands.append(stand.toString(this));
            }
        }
        // The colour is set even when the view ends up hidden.
        standText.setTextColor(ThemeManager.getPrimaryColor(this));
        // With no stands the text is empty, so the view is hidden.
        setTextOrHide(standText, stands.toString());
        setTextOrHide(findViewById(R.id.exhibitor_detail_country), exhibitor.getCountry());
        setTextOrHide(findViewById(R.id.exhibitor_detail_info), exhibitor.getInfo());

        // The star is drawn and made clickable only here, which runs only once the exhibitor is
        // found, so toggleFavourite always has an exhibitor.
        updateStar();
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavourite();
            }
        });

        RecyclerView contacts = findViewById(R.id.exhibitor_detail_contacts);
        contacts.setLayoutManager(new LinearLayoutManager(this));
        contacts.setNestedScrollingEnabled(false);
        // Taps open links, mail and calls in the adapter itself.
        contacts.setAdapter(new ContactListAdapter(exhibitor.getContacts(), this, null));
        // Only the heading is hidden; the contacts list keeps its adapter whatever the contacts
        // hold.
        if (exhibitor.getContacts() == null || exhibitor.getContacts().isEmpty()) {
            findViewById(R.id.exhibitor_detail_contacts_title).setVisibility(View.GONE);
        }

        RecyclerView products = findViewById(R.id.exhibitor_detail_products);
        products.setLayoutManager(new LinearLayoutManager(this));
        products.setNestedScrollingEnabled(false);
        if (exhibitor.getProducts() != null && !exhibitor.getProducts().isEmpty()) {
            // The adapter is set only when there are products. The fair name falls back to "" when
            // the fair is not stored.
            products.setAdapter(new ProductListAdapter(exhibitor.getProducts(), this, fairId,
                    fair != null ? fair.getName() : "", venueId, false));
        } else {
            findViewById(R.id.exhibitor_detail_products_title).setVisibility(View.GONE);
        }
    }

    /**
     * Sets VISIBLE explicitly, so the result does not depend on how the layout started. GONE
     * removes the view from the layout, not only its content.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (text != null && !text.isEmpty()) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void updateStar() {
        // Reads the flag stored in Realm, which toggleFavourite changes and a login may update.
        star.setImageResource(exhibitor.isFavourite() ? R.drawable.ic_star_gold : R.drawable.ic_star_grey);
    }

    /**
     * Works as the exhibitor list's star: logged out shows the login dialog, offline the
     * no-internet dialog; otherwise the stored flag flips and the server is told.
     */
    private void toggleFavourite() {
        // Checked in order: logged out, then connectivity, so a logged-out user offline sees the
        // login dialog.
        if (!LoginManager.isLoggedIn()) {
            new MaterialDialog.Builder(this)
                    .content(R.string.favorites_not_logged_in)
                    .positiveText(R.string.login)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Request code 1 is the one onActivityResult checks before redrawing
                            // the star.
                            startActivityForResult(new Intent(ExhibitorDetailActivity.this, LoginActivity.class), 1);
                        }
                    })
                    .cancelable(true)
                    .show();
        } else if (NetworkUtil.isConnected(this)) {
            // The old value is read before the change because the flip is written from it.
            boolean isFavourite = exhibitor.isFavourite();
            // A Realm object can only be changed inside a write transaction, so the flip is
            // wrapped in one before the server is told.
            realm.beginTransaction();
            exhibitor.setFavourite(!isFavourite);
            realm.commitTransaction();
            updateStar();
            // Reads the new value to pick the call. Example: false becomes true, so
            // insertFavourite is sent.
            if (exhibitor.isFavourite()) {
                // The fair id sent comes from shared preferences, not from this intent's fairId.
                favoriteApiManager.insertFavourite(SharedPreferenceUtility.getFairTuyapId(this), exhibitor.getTuyapExhibitorId(), Constant.EXHIBITOR);
            } else {
                favoriteApiManager.removeFavourite(SharedPreferenceUtility.getFairTuyapId(this), exhibitor.getTuyapExhibitorId(), Constant.EXHIBITOR);
            }
        } else {
            // Offline, the stored flag and the star stay unchanged.
            NetworkUtil.showNoInternetDialog(this, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login loads the user's favourites, which may include this exhibitor.
        if (requestCode == 1 && resultCode == RESULT_OK && exhibitor != null) {
            // Redraws from the stored flag. The check on exhibitor keeps this from running when
            // the screen never showed one.
            updateStar();
        }
    }

    /**
     * Nothing is done with the answer, so the star keeps the value set locally.
     */
    @Override
    public void onFavoriteSuccess(FavoriteResponse[] response) {
    }

    /**
     * A failure leaves the stored flag and the star as toggled.
     */
    @Override
    public void onFavoriteFail(String msg) {
    }

    private void downloadFair() {
        // Set before the connectivity check, so an offline attempt also uses up the single try.
        downloaded = true;
        if (NetworkUtil.isConnected(this)) {
            // The dialog is kept so onDestroy can dismiss it.
            progressDialog = FairUtil.downloadFairDetail(this, realm, fairId, fair, new FairUtil.FairDetailListener() {
                @Override
                public void onFairDetail(boolean stored) {
                    // Stored data leads to a second lookup; a failed download closes the screen.
                    if (stored) {
                        loadExhibitor();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            // Offline, nothing is shown; what follows depends on the dialog NetworkUtil shows.
            NetworkUtil.showNoInternetDialog(this, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
