package com.belrito.theme3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import app.shop.core.R;
import app.shop.core.model.Product;
import app.store.data.helper.RealmHelper;
import io.realm.Realm;

/**
 * The favourite products (the FAVORITES menu entry) or those viewed since the app started
 * (RECENTLY_VIEWED), both key "itemList", after the "from" argument: the category grid, whole at
 * once and without sort; a tapped product opens its detail with that origin.
 */
public class Theme3ItemListFragment extends Theme3CategoryFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.sortTv).setVisibility(View.GONE);
        return view;
    }

    /** Shows the whole list: the stored favourite products, or the application's viewed ones. */
    @Override
    public void loadPage() {
        hasNextPage = false;
        if ("FAVORITES".equals(from)) {
            for (Product product : RealmHelper.getProducts(Realm.getDefaultInstance())) {
                if (product.isFavorite()) {
                    products.add(product);
                }
            }
        } else {
            products.addAll(BelritoApplication.instance.recentlyViewedProducts);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
