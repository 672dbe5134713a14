/*
 * Loads the signed-in customer's 50 most recently processed orders, each with up to 50 line items,
 * through a hand-built GraphQL query that uses the saved access token. On a good answer, the
 * loaded orders replace the orders field and the list is shown at once if it is not empty.
 * TranslationHelper then translates the lines and hands them to OrderLoadListener. On a failed
 * answer, OrderLoadListener receives the previous orders with a false result. getRecyclerView
 * gives outside helpers the private list.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.core.R;
import app.shop.core.util.TranslationHelper;
import app.ui.fragment.OrderLoadListener;
import app.ui.fragment.OrderShowTask;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.AbstractQuery;
import kotlin.Unit;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

/**
 * The signed-in customer's orders (the MY_ORDER menu entry, key "order"), newest first, read from
 * the storefront with the customer's token, their lines translated when translation is on.
 * contentView is the list's container.
 */
public class CommonOrderFragment extends BaseFragment {
    private RecyclerView recyclerView;
    public View emptyView;
    /** The orders shown last; a failed load keeps showing them. */
    public Storefront.OrderConnection orders = new Storefront.OrderConnection();

    public static RecyclerView getRecyclerView(CommonOrderFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is repointed from the root view BaseFragment stored to the list's container,
        // so any code using contentView works on that container.
        contentView = view.findViewById(R.id.order_content);
        emptyView = view.findViewById(R.id.order_empty);
        recyclerView = view.findViewById(R.id.order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A fresh storefront request is made on every view creation.
        loadOrders();
    }

    /**
     * Reads the customer's orders with their lines; OrderLoadListener shows them once translated,
     * or as they came when the translation fails.
     */
    public void loadOrders() {
        StringBuilder text = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(text);
        root.startField("customer");
        text.append("(customerAccessToken:");
        AbstractQuery.appendQuotedString(text, BelritoApplication.instance.preferences.getString("shopifyToken", ""));
        // first:50 with sortKey PROCESSED_AT and reverse:true returns the 50 newest orders; older
        // orders, and any line items past the 50th in an order, are not fetched.
        text.append("){orders(first:50,sortKey:PROCESSED_AT,reverse:true){edges{node{id,name,processedAt,financialStatus,"
                + "fulfillmentStatus,totalPriceV2{amount,currencyCode},lineItems(first:50){edges{node{title,quantity,"
                + "originalTotalPrice{amount,currencyCode},variant{title}}}}}}}}");
        text.append('}');
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(response -> {
            // A null payload, from a failed call or a missing customer, and an answer without
            // orders both count as a failed load.
            AbstractResponse customer = (AbstractResponse) CommonLoginActivity.payload((GraphCallResult) response, "customer");
            Storefront.OrderConnection loaded = customer == null ? null : (Storefront.OrderConnection) customer.get("orders");
            // The answer is dropped once the fragment is detached, because the show task below is
            // posted through the activity.
            if (getActivity() == null) {
                return Unit.INSTANCE;
            }
            if (loaded == null) {
                // On failure the listener receives the current orders field rather than null.
                new OrderLoadListener(this, orders).onResult(false);
            } else {
                orders = loaded;
                // A non-empty result is shown right away, before translation; an empty one is left
                // to the translation callback.
                if (!loaded.getEdges().isEmpty()) {
                    getActivity().runOnUiThread(new OrderShowTask(this));
                }
                // Translation is requested even when the list is empty, with the loaded orders as
                // the listener's data.
                TranslationHelper.translateOrders(loaded.getEdges(), new OrderLoadListener(this, loaded));
            }
            return Unit.INSTANCE;
        });
    }
}
