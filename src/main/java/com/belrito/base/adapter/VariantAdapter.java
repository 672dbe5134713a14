package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.VariantInfo;

/**
 * The variant picker of a product: one row per variant, named by its option values ("Red / M").
 * A tap selects the row's variant, a second tap clears the choice. A variant not for sale shows
 * faded and can still be chosen (its button offers notify-me).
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
        int padding = AppUtils.dpToPx(context, 8);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setGravity(Gravity.CENTER);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, padding, padding, padding);
        row.setLayoutParams(params);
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
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AppUtils.dpToPx(context, 4));
        background.setStroke(AppUtils.dpToPx(context, 1), AppUtils.getPrimaryColor());
        background.setColor(row.isSelected() ? AppUtils.getPrimaryColor() : Color.WHITE);
        row.setBackground(background);
        row.setTextColor(row.isSelected() ? Color.WHITE : AppUtils.getPrimaryColor());
        row.setAlpha(variant.isAvailableForSale() ? 1F : 0.5F);
        row.setOnClickListener(v -> select(variant == selectedVariant ? null : variant));
    }

    /** Chooses the variant (null: none), redraws the rows and tells the listener, as a tap does. */
    public void select(@Nullable ProductVariant variant) {
        selectedVariant = variant;
        notifyDataSetChanged();
        listener.onVariantSelected(selectedVariant);
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

    /**
     * Sets the add-to-cart button's state for the chosen variant (or none), as alpha, which
     * AppUtils.handleAddToCartClick reads, and label: 1 adds, 0.99 asks for a variant first (several
     * to choose from), 0.98 offers notify-me (the choice, or the whole product, is not for sale).
     */
    public static void applyAddToCartState(BelritoTextView addToCartText, Product product, @Nullable ProductVariant chosen) {
        float state;
        if (chosen != null) {
            state = chosen.isAvailableForSale() ? 1F : 0.98F;
        } else if (!product.isAvailableForSale()) {
            state = 0.98F;
        } else {
            state = product.getVariants() != null && product.getVariants().size() > 1 ? 0.99F : 1F;
        }
        addToCartText.setAlpha(state);
        addToCartText.setText(state == 0.98F ? R.string.product_detail_button_notify_me : R.string.product_detail_button_add_to_cart);
    }
}
