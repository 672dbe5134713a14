package com.belrito.theme3.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyCartButton;

import org.greenrobot.eventbus.EventBus;

import app.ui.listeners.CartButtonClickListener;
import app.res.ResourceIds;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.event.VariantDeselectEvent;
import app.shop.core.model.event.VariantSelectEvent;

/**
 * Base of the Theme3 screens: the shared toolbar buttons and the product's variant picker.
 */
public class Theme3BaseActivity extends ThemeBaseActivity {
    /**
     * Wires the toolbar's cart button, when the layout has one, to the basket screen (a
     * ShopneyCartButton wires itself).
     */
    public void setupViews() {
        View cartButton = findViewById(ResourceIds.cart_button);
        if (cartButton != null && !(cartButton instanceof ShopneyCartButton)) {
            cartButton.setOnClickListener(new CartButtonClickListener(null, this));
        }
    }

    /**
     * Fills the variant picker (the RecyclerView "variants" in variantLayout) with the product's
     * variants. A choice shows the variant's price, posts VariantSelectEvent or
     * VariantDeselectEvent, and sets the add-to-cart state (VariantAdapter.applyAddToCartState).
     * The variant of the start intent's "shopifyVariantId" (a variant link) is chosen once the
     * screen is built.
     */
    public void bindProduct(Context context, Product product, FrameLayout variantLayout, BelritoTextView addToCartText,
                            ViewPager imagePager, ImageView animationImage, BelritoTextView priceText,
                            BelritoTextView salePriceText) {
        RecyclerView variantList = variantLayout.findViewById(ResourceIds.variants);
        VariantAdapter adapter = new VariantAdapter(context, product.getVariants(), variant -> {
            if (variant != null) {
                salePriceText.setText(variant.getPrice());
                EventBus.getDefault().post(new VariantSelectEvent(variant));
            } else {
                salePriceText.setText(product.getPriceText());
                EventBus.getDefault().post(new VariantDeselectEvent());
            }
            VariantAdapter.applyAddToCartState(addToCartText, product, variant);
        });
        variantList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        variantList.setAdapter(adapter);
        VariantAdapter.applyAddToCartState(addToCartText, product, null);
        String linkedId = getIntent().getStringExtra("shopifyVariantId");
        for (ProductVariant variant : adapter.variants) {
            if (variant.getId().equals(linkedId)) {
                variantList.post(() -> adapter.select(variant));
            }
        }
    }
}
