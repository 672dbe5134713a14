package com.belrito.theme3.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.adapter.SortListAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.Menu;
import app.shop.core.model.Product;
import app.shop.core.model.SortOption;
import app.shop.core.model.event.AddToCartEvent;
import app.shop.core.model.event.PageEvent;
import app.shop.core.util.ProductListCallback;
import app.startup.AppLoader;
import com.shopify.buy3.Storefront;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * The products of a category (a storefront collection), or of the whole shop when opened from an
 * ALL_PRODUCT menu entry, in a two-column grid that loads the next page when its end comes into
 * view. Arguments: categoryId, or menuId of a menu entry naming its category; from, the opener
 * (menu type, CATEGORY or SHOWCASE); sortKey, a SortOption to start with. The sort row changes
 * the order.
 */
public class Theme3CategoryFragment extends BaseFragment implements ProductListCallback {
    /** Pages are requested while fewer than this many products lie below the last one shown. */
    public static final int PAGE_THRESHOLD = 2;

    public RecyclerView productList;
    public Theme3ItemListAdapter adapter;
    public ArrayList<Product> products = new ArrayList<>();
    public String categoryId;
    public String from;
    @Nullable
    public SortOption sortOption;
    /** The title of the sort row chosen (null: the list's own order). */
    @Nullable
    public String sortTitle;
    /** The last product's cursor, where the next page starts (null before the first page). */
    @Nullable
    public String cursor;
    public boolean hasNextPage = true;
    public boolean loading;
    public View progressView;
    public View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_theme3, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        from = args.getString("from", "");
        categoryId = args.getString("categoryId");
        if (TextUtils.isEmpty(categoryId) && args.getString("menuId") != null) {
            Menu menu = ApiHelper.getMenu(Realm.getDefaultInstance(), args.getString("menuId"));
            if (menu != null && menu.getCategories() != null && !menu.getCategories().isEmpty()) {
                categoryId = menu.getCategories().get(0).id;
            }
        }
        sortOption = (SortOption) args.getSerializable("sortKey");
        if (!TextUtils.isEmpty(categoryId)) {
            AnalyticsTracker.getInstance().trackCategoryView(categoryId);
        }

        progressView = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.emptyTv);
        productList = view.findViewById(R.id.productList);
        productList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new Theme3ItemListAdapter(context, products, from);
        productList.setAdapter(adapter);
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                loadNextPageIfShown();
            }
        });
        view.findViewById(R.id.sortTv).setOnClickListener(v -> showSortList());
        loadPage();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Requests the page after cursor. */
    public void loadPage() {
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        if ("ALL_PRODUCT".equals(from)) {
            AppLoader.loadProducts(getActivity(), cursor, this, sortOption);
        } else {
            AppLoader.loadCollectionProducts(getActivity(), cursor, categoryId, this, sortOption);
        }
    }

    public void loadNextPageIfShown() {
        GridLayoutManager layoutManager = (GridLayoutManager) productList.getLayoutManager();
        if (isAdded() && !loading && hasNextPage && layoutManager != null
                && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1 - PAGE_THRESHOLD) {
            loadPage();
        }
    }

    /** A page arrived (products null: it could not be loaded, the list stays as it is). */
    @Override
    public void onProductsLoaded(RealmList loaded, String lastCursor, Integer count, Boolean hasPreviousPage, Boolean hasNextPage) {
        loading = false;
        if (progressView == null || !isAdded()) {
            return;
        }
        progressView.setVisibility(View.GONE);
        if (loaded != null) {
            adapter.addItems(loaded);
            cursor = lastCursor;
            this.hasNextPage = Boolean.TRUE.equals(hasNextPage) && lastCursor != null;
        } else {
            this.hasNextPage = false;
        }
        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        productList.post(this::loadNextPageIfShown);
    }

    /** The sort rows in a dialog; a choice reloads the list from its first page in that order. */
    public void showSortList() {
        SortListAdapter sortAdapter = new SortListAdapter(context, "ALL_PRODUCT".equals(from) ? "ALL_PRODUCT" : "CATEGORY", sortTitle);
        sortAdapter.sortListener = event -> {
            sortTitle = sortAdapter.selectedKey;
            sortOption = toSortOption(event);
            cursor = null;
            hasNextPage = true;
            adapter.clearItems();
            loadPage();
        };
        sortAdapter.showInDialog(context);
    }

    /**
     * The sort chosen: only price, name and creation date have a direction, descending being the
     * storefront's reversed order.
     */
    public static SortOption toSortOption(PageEvent event) {
        SortOption option = new SortOption();
        option.sortKey = event.sortKey;
        boolean directed = event.sortKey == Storefront.ProductCollectionSortKeys.PRICE || event.sortKey == Storefront.ProductCollectionSortKeys.TITLE || event.sortKey == Storefront.ProductCollectionSortKeys.CREATED
                || event.sortKey == Storefront.ProductSortKeys.PRICE || event.sortKey == Storefront.ProductSortKeys.TITLE || event.sortKey == Storefront.ProductSortKeys.CREATED_AT;
        option.reverse = directed && !event.ascending;
        option.setDefault(false);
        return option;
    }

    /**
     * A product of this list that can't go straight into the cart (quick add): its variants are
     * offered to choose from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddToCartEvent event) {
        chooseVariant(context, event);
    }

    /** Opens the variant chooser for the product of a quick add, with an amount of 1. */
    public static void chooseVariant(Context context, AddToCartEvent event) {
        Intent intent = new Intent(context, ChooseVariantActivity.class);
        intent.putExtra("productId", event.productId);
        intent.putExtra("amount", 1);
        context.startActivity(intent);
    }
}
