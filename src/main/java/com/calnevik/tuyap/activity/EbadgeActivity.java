package com.calnevik.tuyap.activity;

import android.os.Bundle;

import com.calnevik.tuyap.R;

/**
 * Shows an e-badge page, or the registration page, from the "url" extra, as WebviewActivity does
 * with the same views. The "title" extra is given for registration; without it the e-badge title
 * is shown.
 */
public class EbadgeActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String titleText = getIntent().getStringExtra("title");
        if (titleText == null || titleText.isEmpty()) {
            title.setText(R.string.menu_e_badges);
        }
    }
}
