package com.calnevik.tuyap.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.singleton.ThemeManager;

/**
 * Shows an e-badge page, or the registration page, from the "url" extra. The "title" extra is
 * given for registration; without it the e-badge title is shown.
 */
public class EbadgeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.ebadge_progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getNoActionBarTheme());
        // The same layout as WebviewActivity.
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String titleText = getIntent().getStringExtra("title");
        if (titleText != null && !titleText.isEmpty()) {
            title.setText(titleText);
        } else {
            title.setText(R.string.menu_e_badges);
        }

        WebviewActivity.loadPage(webView, progressBar, getIntent().getStringExtra("url"));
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
