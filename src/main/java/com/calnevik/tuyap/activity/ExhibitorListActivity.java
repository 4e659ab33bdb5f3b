package com.calnevik.tuyap.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.tuyap.R;
import com.calnevik.tuyap.adapter.ExhibitorListAdapter;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Fair;
import com.calnevik.tuyap.model.Filter;
import com.calnevik.tuyap.singleton.ThemeManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the exhibitors of the fair given by the "fairId" extra, with a name search and a filter
 * dialog over the fair's filter tree (product categories, countries, halls). The optional
 * "filterName" extra, a product category name, starts the list filtered by that category.
 */
public class ExhibitorListActivity extends BaseActivity {

    private Realm realm;
    private Fair fair;
    private ExhibitorListAdapter adapter;

    /**
     * Unmanaged copies of the fair's top filters (one per group), whose selection the dialog
     * changes.
     */
    private List<Filter> filterGroups = new ArrayList<>();
    /**
     * Every node of filterGroups in dialog order, with its depth in filterDepths.
     */
    private List<Filter> flatFilters = new ArrayList<>();
    private List<Integer> filterDepths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(R.layout.activity_exhibitor_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String filterName = getIntent().getStringExtra("filterName");
        TextView title = findViewById(R.id.bar_title);
        if (filterName != null) {
            title.setText(filterName);
        } else {
            title.setText(R.string.fair_menu_exhibitors);
        }

        // Closed in onDestroy; the listed exhibitors belong to this instance.
        realm = Realm.getDefaultInstance();
        // The extra may be a boxed Long; getLongExtra reads both forms.
        long fairId = getIntent().getLongExtra("fairId", 0);
        fair = realm.where(Fair.class).equalTo("id", fairId).findFirst();

        List<Exhibitor> exhibitors = new ArrayList<>();
        if (fair != null && fair.getExhibitors() != null) {
            exhibitors.addAll(fair.getExhibitors());
        }

        RecyclerView recyclerView = findViewById(R.id.exhibitor_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExhibitorListAdapter(exhibitors, this, fairId, fair != null ? fair.getName() : "",
                fair != null ? fair.getVenueId() : 0L, false, true);
        recyclerView.setAdapter(adapter);

        EditText searchText = findViewById(R.id.exhibitor_search);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filterByName(s.toString());
            }
        });

        setupFilters();
        findViewById(R.id.exhibitor_filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });

        if (filterName != null) {
            selectProductCategory(filterName);
            applyFilters();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A star changed on the detail screen shows when the list comes back.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stars' login dialog uses request code 1; a login loads the user's favourites.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Copies the fair's filter tree, so selections never touch the stored filters. The copies
     * always have a (possibly empty) sub category list.
     */
    private void setupFilters() {
        if (fair == null || fair.getFilters() == null) {
            return;
        }
        for (Filter group : fair.getFilters()) {
            filterGroups.add(copyFilter(group));
        }
        for (Filter group : filterGroups) {
            flattenFilter(group, 0);
        }
    }

    private Filter copyFilter(Filter filter) {
        RealmList<Filter> subCategories = new RealmList<>();
        if (filter.getSubCategories() != null) {
            for (Filter subCategory : filter.getSubCategories()) {
                subCategories.add(copyFilter(subCategory));
            }
        }
        // The name in the current language serves for both languages, as in the adapter.
        return new Filter(filter.getId(), filter.getName(), filter.getName(), subCategories);
    }

    private void flattenFilter(Filter filter, int depth) {
        flatFilters.add(filter);
        filterDepths.add(depth);
        for (Filter subCategory : filter.getSubCategories()) {
            flattenFilter(subCategory, depth + 1);
        }
    }

    /**
     * Selects the product category named name, with all its sub categories.
     */
    private void selectProductCategory(String name) {
        String productCategories = getString(R.string.product_categories);
        for (Filter group : filterGroups) {
            if (group.getName().equals(productCategories)) {
                Filter category = findFilter(group.getSubCategories(), name);
                if (category != null) {
                    setSelected(category, true);
                }
            }
        }
    }

    private Filter findFilter(List<Filter> filters, String name) {
        for (Filter filter : filters) {
            if (name.equals(filter.getName())) {
                return filter;
            }
            Filter found = findFilter(filter.getSubCategories(), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Selects or clears filter and every node below it.
     */
    private void setSelected(Filter filter, boolean selected) {
        filter.setSelected(selected);
        for (Filter subCategory : filter.getSubCategories()) {
            setSelected(subCategory, selected);
        }
    }

    /**
     * Lists every filter with a check box, sub categories indented under their parent. Checking a
     * parent checks everything below it.
     */
    private void showFilterDialog() {
        if (flatFilters.isEmpty()) {
            return;
        }
        CharSequence[] items = new CharSequence[flatFilters.size()];
        final boolean[] checked = new boolean[flatFilters.size()];
        for (int i = 0; i < flatFilters.size(); i++) {
            StringBuilder item = new StringBuilder();
            for (int d = 0; d < filterDepths.get(i); d++) {
                item.append("    ");
            }
            items[i] = item.append(flatFilters.get(i).getName()).toString();
            checked[i] = flatFilters.get(i).isSelected();
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.exhibitor_filter)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        ListView listView = ((AlertDialog) dialog).getListView();
                        checked[which] = isChecked;
                        // The nodes below a parent follow it with a greater depth.
                        for (int i = which + 1; i < flatFilters.size() && filterDepths.get(i) > filterDepths.get(which); i++) {
                            checked[i] = isChecked;
                            listView.setItemChecked(i, isChecked);
                        }
                    }
                })
                .setPositiveButton(R.string.filter_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < flatFilters.size(); i++) {
                            flatFilters.get(i).setSelected(checked[i]);
                        }
                        applyFilters();
                    }
                })
                .setNeutralButton(R.string.filter_clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (Filter group : filterGroups) {
                            setSelected(group, false);
                        }
                        applyFilters();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Only groups with a selected leaf are passed: the adapter would drop every exhibitor for a
     * group with none selected, while here it means no condition.
     */
    private void applyFilters() {
        List<Filter> activeGroups = new ArrayList<>();
        for (Filter group : filterGroups) {
            if (hasSelectedLeaf(group)) {
                activeGroups.add(group);
            }
        }
        adapter.applyFilters(activeGroups);
    }

    private boolean hasSelectedLeaf(Filter filter) {
        if (!filter.isCategory()) {
            return filter.isSelected();
        }
        for (Filter subCategory : filter.getSubCategories()) {
            if (hasSelectedLeaf(subCategory)) {
                return true;
            }
        }
        return false;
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
