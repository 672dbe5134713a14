package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belrito.base.view.BelritoTextView;

import org.json.JSONObject;

import java.util.ArrayList;

import app.analytics.AppUtils;
import app.listeners.FiltersCallback;
import app.model.filter.SearchFilter;
import app.network.ApiHelper;
import app.shop.core.R;

/**
 * The filters the search service offers for a search (extras query and categoryId), each value
 * of each facet a row; a tap chooses or drops it. Apply answers with the filters chosen
 * (selectedFilterList, which also comes in with those chosen before) when they changed.
 */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public LinearLayout filterLayout;
    public View progressView;
    /** The search service's answer the filters come from. */
    public JSONObject filtersJson;
    public ArrayList<SearchFilter> filterItems = new ArrayList<>();
    public ArrayList<SearchFilter> selectedFilters = new ArrayList<>();
    /** Whether a filter was chosen or dropped since they came. */
    public boolean filtersChanged;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        if (getIntent().getSerializableExtra("selectedFilterList") != null) {
            selectedFilters = (ArrayList<SearchFilter>) getIntent().getSerializableExtra("selectedFilterList");
        }
        filterLayout = findViewById(R.id.filterLy);
        progressView = findViewById(R.id.progress_bar);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.applyFilterBtn).setOnClickListener(v -> {
            setResult(filtersChanged ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("selectedFilterList", selectedFilters));
            finish();
        });
        String url = ApiHelper.buildSearchUrl(getIntent().getStringExtra("query"),
                AppUtils.decodeCollectionId(getIntent().getStringExtra("categoryId")));
        ApiHelper.requestJson(url, new FiltersCallback(this, loaded -> {
            progressView.setVisibility(View.GONE);
            if (loaded) {
                showFilters();
            }
        }));
    }

    /** A row a value ("Vendor: North Knits (2)"), ticked when chosen. */
    public void showFilters() {
        filterLayout.removeAllViews();
        for (SearchFilter item : filterItems) {
            View row = getLayoutInflater().inflate(R.layout.item_sort_list, filterLayout, false);
            ((BelritoTextView) row.findViewById(R.id.sortTitleTv)).setText(item.title + ": " + item.value + " (" + item.count + ")");
            row.findViewById(R.id.tickIv).setVisibility(selectedFilters.contains(item) ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(v -> {
                if (!selectedFilters.remove(item)) {
                    selectedFilters.add(item);
                }
                filtersChanged = true;
                showFilters();
            });
            filterLayout.addView(row);
        }
    }
}
