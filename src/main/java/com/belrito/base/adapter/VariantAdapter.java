package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.shop.core.model.ProductVariant;
import app.shop.core.model.VariantInfo;

/**
 * The variant picker of a product: one row per variant, named by its option values ("Red / M").
 * A tap selects the row's variant, a second tap clears the choice.
 */
public class VariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told of each change of the chosen variant (null when the choice was cleared). */
    public interface SelectionListener {
        void onVariantSelected(@Nullable ProductVariant variant);
    }

    public final Context context;
    public final List<ProductVariant> variants;
    public final SelectionListener listener;
    /** The chosen variant, null while none is chosen. */
    @Nullable
    public ProductVariant selectedVariant;

    public VariantAdapter(Context context, List<ProductVariant> variants, SelectionListener listener) {
        this.context = context;
        this.variants = variants != null ? variants : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BelritoTextView row = new BelritoTextView(context);
        row.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductVariant variant = variants.get(position);
        ArrayList<String> values = new ArrayList<>();
        if (variant.getSelectedOptions() != null) {
            for (VariantInfo info : variant.getSelectedOptions()) {
                values.add(info.getValue());
            }
        }
        BelritoTextView row = (BelritoTextView) holder.itemView;
        row.setText(TextUtils.join(" / ", values));
        row.setSelected(variant == selectedVariant);
        row.setAlpha(variant.isAvailableForSale() ? 1F : 0.5F);
        row.setOnClickListener(v -> {
            selectedVariant = variant == selectedVariant ? null : variant;
            notifyDataSetChanged();
            listener.onVariantSelected(selectedVariant);
        });
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }
}
