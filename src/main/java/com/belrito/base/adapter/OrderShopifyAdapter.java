/*
 * Binds each order of a storefront order-edge list to a row and nests a second list of the order's
 * line items inside it. Fields are read by name through get() and cast: name, processedAt,
 * financialStatus, fulfillmentStatus and totalPriceV2. The line list starts hidden on every bind,
 * and a tap on the row toggles it.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Instant;
import java.util.Date;
import java.util.List;

import app.analytics.AppUtils;
import app.shop.core.R;
import com.shopify.buy3.Storefront;

/**
 * The customer's orders (storefront order edges): number, date, status and total; a tapped order
 * shows or hides its lines (OrderDetailAdapter). The empty view shows when there are none.
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {
    public final List<Storefront.OrderEdge> orders;
    public final Context context;

    public OrderShopifyAdapter(List<Storefront.OrderEdge> orders, Context context, View emptyView) {
        this.orders = orders;
        this.context = context;
        // Whether the empty view shows is decided only here, from the list given to the
        // constructor.
        emptyView.setVisibility(orders == null || orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public final RecyclerView lineList;

        public OrderHolder(View itemView) {
            super(itemView);
            lineList = itemView.findViewById(R.id.order_item_recycler);
        }
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        Storefront.Order order = orders.get(position).getNode();
        Storefront.MoneyV2 total = (Storefront.MoneyV2) order.get("totalPriceV2");
        text(holder, R.id.order_id, (String) order.get("name"));
        // Instant.parse needs an ISO-8601 UTC string, such as one ending in Z; any other form
        // throws DateTimeParseException.
        text(holder, R.id.order_date, AppUtils.formatDateTime(Date.from(Instant.parse((String) order.get("processedAt")))));
        // Null statuses print as the word null through string concatenation.
        text(holder, R.id.order_status, order.get("financialStatus") + " / " + order.get("fulfillmentStatus"));
        text(holder, R.id.orderSubTotalPriceTv, AppUtils.formatCurrency(total.getAmount(), total.getCurrencyCode().toString()));
        holder.lineList.setLayoutManager(new LinearLayoutManager(context));
        // A new line adapter is built on each bind from the order's line-item edges.
        holder.lineList.setAdapter(new OrderDetailAdapter(order.getLineItems().getEdges()));
        // Hiding on every bind keeps a recycled row from showing the previous order's lines
        // expanded.
        holder.lineList.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> holder.lineList.setVisibility(
                holder.lineList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    private static void text(OrderHolder holder, int id, String text) {
        ((TextView) holder.itemView.findViewById(id)).setText(text);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return orders == null ? 0 : orders.size();
    }
}
