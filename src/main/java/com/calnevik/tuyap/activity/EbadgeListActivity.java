/*
 * Lists e-badges fetched through EbadgeManager in a RecyclerView. The layout is built first. Then
 * the manager is created and asked for the list once in onCreate, and the spinner stays visible
 * until a Listener callback hides it. Unlike the business card list, this screen does not reload
 * on resume. It reuses the business card list layout and its RecyclerView id, changing only the
 * toolbar title.
 */
package com.calnevik.tuyap.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.EbadgeListAdapter;
import com.calnevik.tuyap.apiManagers.EbadgeManager;
import com.calnevik.tuyap.model.json.EbadgeResponse;
import com.calnevik.tuyap.singleton.ThemeManager;

import java.util.ArrayList;
import java.util.Arrays;

public class EbadgeListActivity extends BaseActivity implements EbadgeManager.Listener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private EbadgeManager ebadgeManager;
    private ArrayList<EbadgeResponse> ebadgeList;
    private EbadgeListAdapter ebadgeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        ebadgeManager = new EbadgeManager(this,this);
        // The request comes after setLayout because the callbacks use progressBar and
        // recyclerView, which setLayout assigns.
        ebadgeManager.getEbadgeList();
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar up arrow is handled here; this class inflates no options menu.
        switch(item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setLayout(){
        setTheme(ThemeManager.getNoActionBarTheme());
        // Same layout file as BusinessCardListActivity, so the view ids below are the ones defined
        // there.
        setContentView(R.layout.activity_business_card_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //To change the title text
        TextView title = findViewById(R.id.bar_title);
        title.setText(R.string.menu_e_badges);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeManager.getPrimaryColor(this)));

        //recycler view
        recyclerView = findViewById(R.id.business_card_list_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onEbadgeListSuccess(EbadgeResponse[] ebadgeResponses) {
        progressBar.setVisibility(View.GONE);
         // Wraps the response array in a new list and a new adapter on every success.
         ebadgeList = new ArrayList<EbadgeResponse>(Arrays.asList(ebadgeResponses));
         ebadgeListAdapter = new EbadgeListAdapter(EbadgeListActivity.this,ebadgeList);
        recyclerView.setAdapter(ebadgeListAdapter);

    }

    @Override
    public void onEbadgeListFail(String msg) {
        // The error message is ignored; the list stays empty, or as it was last shown.
        progressBar.setVisibility(View.GONE);
    }
}
