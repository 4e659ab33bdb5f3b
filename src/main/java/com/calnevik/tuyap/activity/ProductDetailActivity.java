/*
 * Shows one product's name, logo, description and contacts, read from the local Realm database by
 * the product id in the intent. When the product is not stored, loadProduct checks its fair. A
 * missing or outdated fair is downloaded behind a progress dialog, and onTaskFinished saves it
 * through FairUtil and calls loadProduct again. The Realm instance opens in onCreate, serves every
 * lookup and the save, and closes in onDestroy, which is why the download callback checks that it
 * is still open. Descriptions longer than 92 characters are cut, and a tap toggles between short
 * and full text.
 */
package com.calnevik.tuyap.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.fairsdk.asynctask.GetFair;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.ContactListAdapter;
import com.calnevik.tuyap.model.Contact;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.calnevik.tuyap.util.FairUtil;
import com.calnevik.tuyap.util.NetworkUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import java.util.List;

public class ProductDetailActivity extends BaseActivity implements GetFair.GetFairListener {


    @BindView(R.id.product_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.product_appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.product_logo)
    ImageView logo;
    @BindView(R.id.product_detail_description)
    TextView description;
    @BindView(R.id.product_detail_links_recyclerview)
    RecyclerView linksRecyclerView;
    @BindView(R.id.product_detail_location_text)
    TextView title;
    @BindView(R.id.lay_description)
    LinearLayout layDescription;
    @BindView(R.id.product_toolbar)
    Toolbar toolbar;

    private ProgressDialog progressDialog;

    /**
     * Owned by this activity: opened in onCreate and closed in onDestroy.
     */
    private Realm realm;
    /**
     * Read from the intent in loadProduct; fairId defaults to 0 and venueId to -1.
     */
    private long productId, fairId, venueId;
    private Product product;

    /**
     * The stored fair last looked up in loadProduct; it is passed to FairUtil on save and is null
     * when none was stored.
     */
    private Fair fair;
    /**
     * Set by setDescriptionText, so the click handler knows which form to switch to.
     */
    private boolean isFullShown;
    private String fullDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTheme();
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        // Must open before loadProduct, which queries it.
        realm = Realm.getDefaultInstance();
        setupActionBar();
        loadProduct();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new product request reuses this activity and reloads everything from the new extras.
        loadProduct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing Realm here is what onTaskFinished checks for when a download finishes after the
        // screen is gone.
        if (realm != null)
            realm.close();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void setupDescription(String description) {
        this.fullDescription = description;
        if (description == null || description.isEmpty()) {
            layDescription.setVisibility(View.GONE);
        } else {
            // Only text longer than 92 characters is cut and made clickable. For example, 100
            // characters first show 92 plus "..." and a read-more label, and a tap shows all 100
            // plus a show-less label.
            if (fullDescription.length() > 92) {
                setDescriptionText(fullDescription, false);
                this.description.setClickable(true);
                this.description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isFullShown) {
                            setDescriptionText(fullDescription, false);
                        } else {
                            setDescriptionText(fullDescription, true);
                        }
                    }
                });
            } else {
                // Text of 92 characters or fewer is shown in full, with no label and no click
                // handler.
                setDescriptionText(fullDescription, true);
            }
        }
    }

    private void setDescriptionText(String text, boolean showAll) {
        // Records the form now shown, so the next tap flips it.
        isFullShown = showAll;
        Spanned spanned;
        if (showAll) {
            if (text.length() > 92)
                text = text + " <b><a>" + getString(R.string.show_less) + "</a></b>";
        } else {
            // This branch is reached only for text longer than 92 characters, so substring(0, 92)
            // stays in range.
            text = text.substring(0, 92) + "...";
            text = text + " <b><a>" + getString(R.string.read_more) + "</a></b>";
        }

        // The text is parsed as HTML, so the added bold label and any markup in the description
        // are rendered; legacy mode on newer APIs matches the one-argument call used on older
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(text);
        }
        description.setText(spanned);
    }

    private void setupRecyclerView(List<Contact> contacts) {
        linksRecyclerView.setHasFixedSize(false);
        linksRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each contact row opens the product's exhibitor, whatever position i was clicked.
        ContactListAdapter adapter = new ContactListAdapter(contacts, this, new ContactListAdapter.ContactClickListener() {
            @Override
            public void onClick(int i) {
                Intent intent = new Intent(ProductDetailActivity.this, ExhibitorDetailActivity.class);
                intent.putExtra("exhibitorId", product.getExhibitorId());
                intent.putExtra("fairId", fairId);
                intent.putExtra("venueId", venueId);
                startActivity(intent);
            }
        });
        linksRecyclerView.setAdapter(adapter);

        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(this)
                .colorResId(R.color.fairListDivider)
                .marginResId(R.dimen.exhibitor_detail_divider_margin_left, R.dimen.exhibitor_detail_divider_margin_right)
                .sizeResId(R.dimen.divider_height)
                .build();
        // loadProduct runs again for a new intent or a download; the list keeps its one divider.
        if (linksRecyclerView.getItemDecorationCount() == 0)
            linksRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        int color = ThemeManager.getPrimaryColor(this);
        // The collapsed toolbar and the app bar both take the theme's primary color.
        collapsingToolbar.setContentScrimColor(color);
        collapsingToolbar.setScrimAnimationDuration(100L);
        appBarLayout.setBackgroundColor(color);
        // The action bar title is hidden; the product name goes into the title view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadProduct() {
        // getExtras() must not be null here; a missing productId reads as 0.
        productId = getIntent().getExtras().getLong("productId");
        fairId = getIntent().getLongExtra("fairId", 0);
        venueId = getIntent().getLongExtra("venueId", -1L);
        // findFirst returns null when no stored product has this id.
        product = realm.where(Product.class).equalTo("id", productId).findFirst();
        if (product == null) {
            fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();
            // A fair that is missing or flagged for update is downloaded, and the screen waits for
            // onTaskFinished.
            if (fair == null || fair.isNeedUpdate()) {
                downloadFair(fairId);
                return;
            }
            // The fair is up to date and has no such product: nothing to show.
            finish();
            return;
        }

        title.setText(product.getName());

        // The logo view becomes visible only once the image has loaded; on error it keeps its
        // layout visibility.
        Picasso.with(this).load(product.getIconPath()).fit().centerInside().into(logo, new Callback() {
            @Override
            public void onSuccess() {
                logo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {

            }
        });

        // This also sets the collapsed text and the tap handler when the description is long.
        setupDescription(product.getDescription());

        setupRecyclerView(product.getContacts());

    }


    private void downloadFair(long id) {
        // Without a connection no download starts, and only the no-internet dialog appears.
        if (NetworkUtil.isConnected(this)) {
            progressDialog = new ProgressDialog(this);
            // The user cannot cancel the dialog. It is dismissed after the fair is saved, when no
            // fair comes, or in onDestroy.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.progress_dialog_title));
            progressDialog.show();
            // The result comes back through onTaskFinished, since this activity is passed as the
            // listener.
            CalnevikFairFactory.getCalnevikFair().getFair(this, id);
        } else {
            NetworkUtil.showNoInternetDialog(this, true);
        }
    }

    private void setupTheme() {
        // Only the theme is set here; it has to come before setContentView.
        setTheme(ThemeManager.getNoActionBarTheme());
    }

    @Override
    public void onTaskFinished(com.calnevik.endpoint.indooraendpoint.model.Fair result) {
        // The download may finish after onDestroy closed Realm; then nothing is done.
        if (realm != null && !realm.isClosed()) {
            // isValid is false when the stored fair object was deleted from Realm; a null fair is
            // passed on as is.
            if (result != null && (fair == null || fair.isValid())) {
                // The save runs as a Realm transaction. Only on success is the dialog dismissed
                // and the product looked up again.
                FairUtil.setupFairDetail(realm, this, fair, result, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        loadProduct();
                    }
                });
            } else {
                // The server gave no fair, or the stored one is gone: nothing to show.
                if (progressDialog != null)
                    progressDialog.dismiss();
                finish();
            }
        }
    }
}
