/*
 * Lists pick-up locations by address, or by handle when a location has no address. The adapter
 * holds no record of which row is marked: each bind compares the row's handle with the saved
 * handle. A tap changes the saved location, sets the checkout delivery type to STATUS_ACTIVE and
 * redraws every row.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;

import java.util.List;

import app.analytics.AppConstants;
import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.PickUpLocation;

/**
 * The shop's pick-up locations; the saved one (AppUtils.getSelectedPickUpHandle) is marked, and a
 * tap saves the tapped one and makes the order a pick-up order.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<PickUpLocation> locations;

    public LocalPickUpAdapter(Context context, List<PickUpLocation> locations) {
        this.context = context;
        this.locations = locations;
    }

    /**
     * Replacing the list redraws every row.
     */
    public void setLocations(List<PickUpLocation> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checkout_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PickUpLocation location = locations.get(position);
        TextView text = holder.itemView.findViewById(R.id.addressTv);
        text.setText(location.address == null ? location.handle : location.address.fullAddress);
        holder.itemView.setSelected(location.getHandle().equals(AppUtils.getSelectedPickUpHandle()));
        // Marked rows take color_27 and the others base_white.
        holder.itemView.setBackgroundColor(context.getResources().getColor(holder.itemView.isSelected() ? R.color.color_27 : R.color.base_white));
        holder.itemView.setOnClickListener(v -> {
            // Old pick-up data is cleared before the tapped location is saved.
            AppUtils.clearPickUpData();
            AppUtils.saveSelectedPickUp(location);
            BelritoApplication.instance.checkoutDeliveryType = AppConstants.STATUS_ACTIVE;
            // A full redraw is needed because the previously marked row must lose its mark as
            // well.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null here.
        return locations.size();
    }
}
