/*
 * Shows a scrolling list of business cards fetched through BusinessCardManager, with a share
 * action that exports the loaded list to CSV. setLayout builds the toolbar, progress bar and
 * RecyclerView in onCreate, and only then is the manager created. Each onResume then requests the
 * full list and shows the spinner. The manager reports back through the Listener callbacks, which
 * hide the spinner. On success they also replace both the held list and the adapter, so the share
 * action exports whatever list arrived last.
 */
package com.calnevik.tuyap.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.BusinessCardsAdapter;
import com.calnevik.tuyap.apiManagers.BusinessCardManager;
import com.calnevik.tuyap.model.json.BusinessCardData;
import com.calnevik.tuyap.singleton.ThemeManager;

import java.util.ArrayList;
import java.util.Arrays;

public class BusinessCardListActivity extends BaseActivity implements BusinessCardManager.Listener {

    private String TAG = "BUSINESS CARD LIST ACTIVITY";
    private RecyclerView recyclerView;
    /**
     * Null until the first successful response; the share action checks it so nothing is exported
     * before a list arrives.
     */
    private ArrayList<BusinessCardData> businessCardList;
    private BusinessCardsAdapter businessCardsAdapter;
    private BusinessCardManager businessCardManager;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        // The activity is passed twice: as the context and as the Listener that receives the list
        // callbacks.
        businessCardManager = new BusinessCardManager(this,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just at creation, so the list is reloaded whenever the user
        // comes back to this screen.
        businessCardManager.getAllBusinessCardList();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            // Toolbar up arrow, enabled in setLayout; it simply closes the screen.
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_share:
                if(businessCardList!=null) {
                    BusinessCardManager.writeToCSV(this, businessCardList);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    private void setLayout(){
        // The theme is applied before setContentView so the inflated views pick it up.
        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(R.layout.activity_business_card_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //To change the title text
        TextView title = findViewById(R.id.bar_title);
        title.setText(R.string.menu_businesscards);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeManager.getPrimaryColor(this)));

        //recycler view
        recyclerView = findViewById(R.id.business_card_list_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);



    }

    @Override
    public void onListSuccessResponse(BusinessCardData[] businessCards) {
        progressBar.setVisibility(View.GONE);
        // Copies the array into a mutable list; each success builds a new adapter, replacing any
        // earlier one.
        businessCardList = new ArrayList<>(Arrays.asList(businessCards));
        businessCardsAdapter = new BusinessCardsAdapter(BusinessCardListActivity.this,businessCardList);
        recyclerView.setAdapter(businessCardsAdapter);
    }

    @Override
    public void onListFail(String msg) {
        // On failure only the spinner is hidden; any earlier list stays on screen and msg is not
        // shown.
        progressBar.setVisibility(View.GONE);
    }
}
