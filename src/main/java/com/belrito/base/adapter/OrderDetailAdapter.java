/*
 * Shows an order's line items as rows. Each row is inflated from order_detail_item and filled from
 * the edge at its position with the title, the quantity and the formatted original total price. A
 * null list gives zero rows.
 */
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
import com.shopify.buy3.Storefront;

/**
 * The lines of an order: title (with the variant's), quantity and price of each.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter {
    /** The order's line item edges. */
    public final List<Storefront.OrderLineItemEdge> lines;

    public OrderDetailAdapter(List<Storefront.OrderLineItemEdge> lines) {
        this.lines = lines;
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public Context context;

        public OrderHolder(View itemView, Context context) {
            super(itemView);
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
        // A null list counts as zero rows, so the adapter can be attached before the lines are
        // known.
        return lines == null ? 0 : lines.size();
    }

    public void bindItems(OrderHolder holder, int position) {
        // Positions index lines directly. A line whose variant is titled "Large" under a product
        // titled "Shirt" shows as "Shirt (Large)"; a line with no variant shows its title alone.
        Storefront.OrderLineItem line = lines.get(position).getNode();
        // Read by field name; when the price is missing, the price text is left empty rather than
        // formatted.
        Storefront.MoneyV2 price = (Storefront.MoneyV2) line.get("originalTotalPrice");
        ((TextView) holder.itemLayout.findViewById(R.id.order_line_title)).setText(line.getVariant() == null ? (String) line.get("title")
                : line.get("title") + " (" + line.getVariant().get("title") + ")");
        ((TextView) holder.itemLayout.findViewById(R.id.order_line_quantity)).setText("x " + line.get("quantity"));
        ((TextView) holder.itemLayout.findViewById(R.id.order_line_price)).setText(
                price == null ? "" : AppUtils.formatCurrency(price.getAmount(), price.getCurrencyCode().toString()));
    }

}
