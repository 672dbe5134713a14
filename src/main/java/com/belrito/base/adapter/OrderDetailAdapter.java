package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.analytics.AppUtils;
import app.res.AppLayouts;
import app.shop.core.R;
import b.y.a.MoneyV2;
import b.y.a.OrderLineItem;
import b.y.a.a7;

/**
 * The lines of an order: title (with the variant's), quantity and price of each.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter {
    /** The order's line item edges. */
    public final List<a7> lines;

    public OrderDetailAdapter(List<a7> lines) {
        this.lines = lines;
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public Context context;

        public OrderHolder(View itemView, Context context) {
            super(itemView);
            // The root of order_detail_item must be a LinearLayout, or this cast throws
            // ClassCastException.
            itemLayout = (LinearLayout) itemView;
            this.context = context;
        }
    }

    public OrderHolder createOrderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppLayouts.order_detail_item, parent, false);
        return new OrderHolder(view, parent.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItems((OrderHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return lines == null ? 0 : lines.size();
    }

    public void bindItems(OrderHolder holder, int position) {
        OrderLineItem line = lines.get(position).l();
        MoneyV2 price = (MoneyV2) line.get("originalTotalPrice");
        ((TextView) holder.itemLayout.findViewById(R.id.order_line_title)).setText(line.o() == null ? (String) line.get("title")
                : line.get("title") + " (" + line.o().get("title") + ")");
        ((TextView) holder.itemLayout.findViewById(R.id.order_line_quantity)).setText("x " + line.get("quantity"));
        ((TextView) holder.itemLayout.findViewById(R.id.order_line_price)).setText(
                price == null ? "" : AppUtils.formatCurrency(price.l(), price.m().toString()));
    }

}
