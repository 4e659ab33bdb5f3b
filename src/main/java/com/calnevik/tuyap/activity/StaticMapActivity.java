/*
 * Shows a fair's static map image under a themed toolbar. onCreate binds the views with
 * ButterKnife and looks up the Fair whose id is the "fairId" extra in the default Realm. It copies
 * that fair's map URL, closes the Realm and then has Picasso load the URL into the image view.
 */
package com.calnevik.tuyap.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.singleton.ThemeManager;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

/**
 * Shows the static map image of the fair given by the "fairId" extra.
 */
public class StaticMapActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.mapImage)
    ImageView mMapImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(R.layout.activity_static_map);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        title.setText(R.string.fair_menu_map);

        // The URL is read while the Realm is open; the image loads after it is closed.
        String mapUrl = null;
        Realm realm = Realm.getDefaultInstance();
        // A missing extra queries id 0. When no fair matches, the URL stays null and the image is
        // left empty.
        Fair fair = realm.where(Fair.class).equalTo("id", getIntent().getLongExtra("fairId", 0)).findFirst();
        if (fair != null) {
            mapUrl = fair.getStaticMapUrl();
        }
        // A managed Realm object cannot be read once its instance is closed, which is why only the
        // String is carried past this line.
        realm.close();

        if (mapUrl != null && !mapUrl.isEmpty()) {
            // Picasso loads in the background and shows the error drawable if the download or
            // decode fails.
            Picasso.with(this).load(mapUrl).error(R.drawable.error).into(mMapImage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
