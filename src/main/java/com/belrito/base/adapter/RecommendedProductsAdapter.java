/*
 * Binds each recommended product to a row with its title, its sale price and an image loaded by
 * Glide, falling back to the no-product icon while loading or on error. A tap first records a
 * product view with source recommended and the product's title. It then starts the activity class
 * found for productDetail, with the product id as an extra.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.Product;

/**
 * The recommended products under a product's detail: image, title and price; a tap opens the
 * product's detail screen.
 */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The list is kept as given, so the rows follow its contents after a notify call.
     */
    public final ArrayList<Product> productList;
    /** Set when a product shown before the last load is no longer stored. */
    public boolean hasMissingProduct;

    public RecommendedProductsAdapter(Context context, ArrayList<Product> productList) {
        this.context = context;
        this.productList = productList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommended_product, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product product = productList.get(position);
        View row = holder.itemView;
        ((BelritoTextView) row.findViewById(R.id.itemTitleTv)).setText(product.getTitle());
        ((BelritoTextView) row.findViewById(R.id.salePriceTv)).setText(product.getSalePrice());
        // The source image is cached on disk (DiskCacheStrategy.SOURCE).
        Glide.with(context).load(product.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.no_product_icon).error(R.drawable.no_product_icon)
                .into((ImageView) row.findViewById(R.id.item_img));
        row.setOnClickListener(v -> {
            // Tracking runs before the new screen is started.
            AnalyticsTracker.getInstance().trackProductView("recommended", product.getTitle());
            Intent intent = new Intent(context, AppUtils.findActivityClass("productDetail", true));
            // Only the product id goes to the detail screen.
            intent.putExtra("productId", product.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // productList must not be null, since this count has no null check.
        return productList.size();
    }
}
