/*
 * Shows suggestions for one fair as tabs in a ViewPager, with a progress bar until the pager is
 * ready. onCreate applies the theme, inflates the layout, binds views and sets up the toolbar.
 * onResume then builds the pager for the fairId taken from the launch intent. The home button
 * closes the screen.
 */
package com.calnevik.tuyap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calnevik.tuyap.R;
import com.calnevik.tuyap.pager.SuggestionsPageAdapter;
import com.calnevik.tuyap.singleton.ThemeManager;

public class SuggestionsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.suggestions_tabs)
    TabLayout tabLayout;
    @BindView(R.id.suggestions_pager)
    ViewPager viewPager;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated layout uses it.
        setupTheme();
        setContentView(R.layout.activity_suggestions);
        ButterKnife.bind(this);

        setupAppBar();

        // Stays visible until setupPager runs in onResume.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, not only the first.
        setupPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setupAppBar() {
        setSupportActionBar(toolbar);

        title.setText(R.string.menu_suggestions);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setupPager() {
        Intent intent = getIntent();
        // If the intent carries no fairId, the adapter receives 0.
        long fairId = intent.getLongExtra("fairId", 0);

        SuggestionsPageAdapter adapter = new SuggestionsPageAdapter(getSupportFragmentManager(), this, fairId);

        viewPager.setAdapter(adapter);
        // The tabs take their titles and count from the adapter just set.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void setupTheme() {
        // ThemeManager supplies both the theme and the window background.
        setTheme(ThemeManager.getNoActionBarTheme());
        getWindow().getDecorView().setBackgroundResource(ThemeManager.getBackgroundResId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
