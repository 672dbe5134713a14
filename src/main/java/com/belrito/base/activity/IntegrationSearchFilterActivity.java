package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.belrito.base.adapter.SortListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;
import com.belrito.theme3.fragment.Theme3CategoryFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.analytics.SearchResultListener;
import app.listeners.IntegrationSearchQueryListener;
import app.listeners.SearchResultCallback;
import app.model.filter.SearchFilter;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.AnalyticsEvent;
import app.shop.core.model.AppConfig;
import app.shop.core.model.Product;
import app.shop.core.model.SortOption;
import app.shop.core.model.event.AddToCartEvent;
import app.shop.core.model.event.SearchEvent;
import app.startup.SearchSuggestRequest;

/**
 * The search screen of the search integration. Extras (AppUtils.openSearchFilter): categoryId,
 * a collection to search in; selectedFilterList, the filters chosen; selectedSortKey, the order;
 * cornerType, the search field's shape (TYPE1 square, TYPE2 rounded, else ellipse). Typing asks
 * the search service for suggestions (IntegrationSearchQueryListener) and shows them from the
 * SearchEvent; submitting lists the products found page after page (SearchResultCallback). The
 * filter row opens CommonFiltersActivity, the sort row the sort list.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements SearchResultListener {
    /** Request code of the filter screen. */
    public static final int FILTER_REQUEST = 910;
    /** Pages are requested while fewer than this many products lie below the last one shown. */
    public static final int PAGE_THRESHOLD = 2;

    public SearchView searchView;
    public LinearLayout suggestionLayout;
    public RecyclerView productList;
    public Theme3ItemListAdapter adapter;
    public ArrayList<Product> products = new ArrayList<>();
    public View progressView;
    public View emptyView;
    public View filterButton;
    /** The collection searched in (its storefront id), empty for the whole shop. */
    public String collectionId;
    public String cornerType;
    public ArrayList<SearchFilter> selectedFilters = new ArrayList<>();
    @Nullable
    public SortOption sortOption;
    /** The title of the sort row chosen (null: relevance). */
    @Nullable
    public String sortTitle;
    public String searchQuery = "";
    public String lastSearchTerm = "";
    /** The page last asked for, from 1; 0 before a search. */
    public int page;
    public boolean isLoading;
    /** The last answer of the search service. */
    public JSONObject searchResponse;
    /** The filters the last answer offers. */
    public ArrayList<SearchFilter> filters;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        collectionId = getIntent().getStringExtra("categoryId");
        cornerType = getIntent().getStringExtra("cornerType");
        if (getIntent().getSerializableExtra("selectedFilterList") != null) {
            selectedFilters = (ArrayList<SearchFilter>) getIntent().getSerializableExtra("selectedFilterList");
        }
        sortOption = (SortOption) getIntent().getSerializableExtra("selectedSortKey");

        searchView = findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setBackgroundResource("TYPE1".equals(cornerType) ? R.drawable.search_view_square_corner_bg
                : "TYPE2".equals(cornerType) ? R.drawable.search_view_rounded_corner_bg : R.drawable.search_view_ellipse_corner_bg);
        searchView.setOnQueryTextListener(createQueryListener());
        suggestionLayout = findViewById(R.id.suggestionLy);
        progressView = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.emptyTv);
        productList = findViewById(R.id.productList);
        productList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new Theme3ItemListAdapter(this, products, "SEARCH");
        productList.setAdapter(adapter);
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                loadNextPageIfShown();
            }
        });
        filterButton = findViewById(R.id.filterTv);
        filterButton.setOnClickListener(v -> openFilters());
        findViewById(R.id.sortTv).setOnClickListener(v -> showSortList());
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        // Opened for a collection or with filters: its products show at once.
        if (!TextUtils.isEmpty(collectionId) || !selectedFilters.isEmpty()) {
            showResults(true);
        }
    }

    /** Typing and submitting in the search field. */
    public SearchView.OnQueryTextListener createQueryListener() {
        return new IntegrationSearchQueryListener(this);
    }

    /** A submitted query: it is searched for from now on and reported as a search. */
    public void setSearchQuery(String query) {
        searchQuery = query == null ? "" : query;
        lastSearchTerm = searchQuery;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.eventData.action = AnalyticsEvent.EventAction.SEARCH_EVENT.toString();
        tracker.eventData.category = AnalyticsEvent.EventCategory.PRODUCT.toString();
        tracker.eventData.name = searchQuery;
        tracker.eventData.value = null;
        tracker.sendEvent(tracker.eventData);
    }

    public void startLoading() {
        isLoading = true;
        progressView.setVisibility(View.VISIBLE);
    }

    /** Asks for the first page of results again (from a new search) or for the next page. */
    public void showResults(boolean restart) {
        if (restart) {
            page = 0;
            searchView.clearFocus();
        }
        page++;
        startLoading();
        requestResults();
    }

    /**
     * Asks the search service for the page of the query in the order and with the filters chosen,
     * through its suggest API or its JSON search.
     */
    public void requestResults() {
        Uri.Builder url = Uri.parse(ApiHelper.buildSearchUrl(searchQuery, AppUtils.decodeCollectionId(collectionId)))
                .buildUpon().appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("size", String.valueOf(AppUtils.getProductsPerPage()));
        if (sortOption != null && sortOption.sortKey != null) {
            url.appendQueryParameter("sort", sortOption.sortKey.toString())
                    .appendQueryParameter("reverse", String.valueOf(Boolean.TRUE.equals(sortOption.reverse)));
        }
        for (SearchFilter filter : selectedFilters) {
            url.appendQueryParameter("filter", filter.key + ":" + filter.value);
        }
        SearchResultCallback callback = new SearchResultCallback(this, this);
        if (AppConfig.useSuggestApi()) {
            JSONObject body = new JSONObject();
            try {
                body.put("siteId", AppConfig.getSiteId()).put("query", searchQuery).put("suggestionCount", 4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiHelper.getRequestQueue().add(new SearchSuggestRequest(Request.Method.POST, url.build().toString(), body,
                    response -> ApiHelper.handleSuggestSuccess(callback, response), error -> ApiHelper.handleSuggestError(callback, error)));
        } else {
            ApiHelper.requestJson(url.build().toString(), callback);
        }
    }

    /** A page of results: the first replaces the list, later ones are added to it. */
    @Override
    public void onResults(ArrayList<Product> found, String page, int count, boolean append, Object filters) {
        if (!append) {
            products.clear();
        }
        if (found != null) {
            products.addAll(found);
        } else {
            updateList(this);
        }
    }

    /** Whether the last answer has pages after the one shown. */
    public boolean hasNextPage() {
        return searchResponse != null && page < searchResponse.optInt("pageCount");
    }

    /** Shows the products found, or that there are none, once an answer is in. */
    public static void updateList(IntegrationSearchFilterActivity activity) {
        activity.isLoading = false;
        activity.progressView.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.products.isEmpty() ? View.VISIBLE : View.GONE);
        activity.productList.post(activity::loadNextPageIfShown);
    }

    public void loadNextPageIfShown() {
        GridLayoutManager layoutManager = (GridLayoutManager) productList.getLayoutManager();
        if (!isLoading && hasNextPage() && layoutManager != null
                && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1 - PAGE_THRESHOLD) {
            showResults(false);
        }
    }

    /** Suggestions for what is typed (none for an empty field); a tap searches for one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        if (page == 0) {
            isLoading = false;
            progressView.setVisibility(View.GONE);
        }
        suggestionLayout.removeAllViews();
        JSONArray suggestions = event.data == null ? new JSONArray() : ApiHelper.parseSuggestions(event.data);
        for (int i = 0; i < suggestions.length(); i++) {
            String suggestion = suggestions.optString(i);
            BelritoTextView row = new BelritoTextView(this);
            row.setText(suggestion);
            row.setPadding(AppUtils.dpToPx(this, 16), AppUtils.dpToPx(this, 8), 0, AppUtils.dpToPx(this, 8));
            row.setOnClickListener(v -> searchView.setQuery(suggestion, true));
            suggestionLayout.addView(row);
        }
        suggestionLayout.setVisibility(suggestions.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A result that can't go straight into the cart (quick add): its variants are offered, as in a
     * category's product list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddToCartEvent event) {
        Theme3CategoryFragment.chooseVariant(this, event);
    }

    /** The filter screen, for the query and collection searched, with the filters chosen. */
    public void openFilters() {
        Intent intent = new Intent(this, CommonFiltersActivity.class);
        intent.putExtra("query", searchQuery);
        intent.putExtra("categoryId", collectionId);
        intent.putExtra("selectedFilterList", selectedFilters);
        startActivityForResult(intent, FILTER_REQUEST);
    }

    /** The filters chosen on the filter screen: the search is made again with them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK && data != null) {
            selectedFilters = (ArrayList<SearchFilter>) data.getSerializableExtra("selectedFilterList");
            showResults(true);
        }
    }

    /** The search's sort rows in a dialog; a choice makes the search again in that order. */
    public void showSortList() {
        SortListAdapter sortAdapter = new SortListAdapter(this, "SEARCH", sortTitle);
        sortAdapter.sortListener = event -> {
            sortTitle = sortAdapter.selectedKey;
            sortOption = Theme3CategoryFragment.toSortOption(event);
            showResults(true);
        };
        sortAdapter.showInDialog(this);
    }
}
