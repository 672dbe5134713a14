package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import app.shop.core.util.ProductListCallback;
import app.startup.AppLoader;
import io.realm.RealmList;

/**
 * The search screen of a shop without the search integration (same extras as
 * IntegrationSearchFilterActivity): a submitted query is looked for among the storefront's
 * products, page after page, in the order chosen. Without the search service there are no
 * suggestions and no filters, and the whole shop is searched.
 */
public class CommonSearchFilterActivity extends IntegrationSearchFilterActivity implements ProductListCallback {
    /** The last product's cursor, where the next page starts (null for the first page). */
    @Nullable
    public String cursor;
    public boolean morePages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterButton.setVisibility(View.GONE);
    }

    @Override
    public SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                setSearchQuery(query);
                showResults(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        };
    }

    @Override
    public void requestResults() {
        if (page == 1) {
            cursor = null;
        }
        AppLoader.searchProducts(this, searchQuery, cursor, this, sortOption);
    }

    @Override
    public boolean hasNextPage() {
        return morePages;
    }

    @Override
    public void onProductsLoaded(RealmList loaded, String lastCursor, Integer count, Boolean hasPreviousPage, Boolean hasNextPage) {
        cursor = lastCursor;
        morePages = Boolean.TRUE.equals(hasNextPage) && lastCursor != null;
        onResults(loaded == null ? null : new ArrayList<>(loaded), String.valueOf(page), count == null ? 0 : count, page != 1, false);
        updateList(this);
    }
}
