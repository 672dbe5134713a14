/*
 * Loads the product named by the productId extra from the default Realm and fills the screen from
 * it. Choosing a row in the variant list reprices the screen and re-runs
 * VariantAdapter.applyAddToCartState on the add button. A tap on the add button hands the product,
 * amount view, list, animation and main-thread handler to AppUtils.handleAddToCartClick. The
 * animation's listener gets this activity, so the add flow ends there.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import app.analytics.AppUtils;
import app.listeners.ChooseVariantAnimatorListener;
import app.listeners.VariantPhotoClickListener;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.Product;
import io.realm.Realm;

/**
 * The variant chooser of a product with many options (extras productId, amount; opened for
 * request 700): one row a variant; adding puts amount of the chosen one into the cart, and when
 * the add animation ends the chooser closes with RESULT_OK. The image opens the product's photos.
 */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public String productId;
    public Product product;
    public View backButton;
    /** Covers the screen while the add animation plays. */
    public View loadingView;
    public BelritoTextView addToCartText;
    public RecyclerView variantList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        productId = getIntent().getStringExtra("productId");
        product = ApiHelper.getProduct(Realm.getDefaultInstance(), productId);
        // A missing product closes the chooser at once; the return keeps every later line from
        // dereferencing a null product.
        if (product == null) {
            finish();
            return;
        }
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(v -> onBackPressed());
        loadingView = findViewById(R.id.loadingView);
        ImageView image = findViewById(R.id.item_img);
        Glide.with(this).load(product.getImageUrl()).error(R.drawable.no_product_icon).into(image);
        image.setOnClickListener(new VariantPhotoClickListener(this));
        ((BelritoTextView) findViewById(R.id.product_name)).setText(product.getName());
        BelritoTextView priceText = findViewById(R.id.salePrice);
        priceText.setText(product.getPriceText());
        BelritoTextView amountText = findViewById(R.id.amount);
        // Without an amount extra the amount view starts at 1.
        amountText.setText(String.valueOf(getIntent().getIntExtra("amount", 1)));

        addToCartText = findViewById(R.id.addtoCart);
        AppUtils.setViewBackgroundColor(addToCartText, AppUtils.getPrimaryColor());
        variantList = findViewById(R.id.variants);
        variantList.setLayoutManager(new LinearLayoutManager(this));
        variantList.setAdapter(new VariantAdapter(this, product.getVariants(), variant -> {
            // A null variant means nothing is chosen, so the price falls back to the product's own
            // price text.
            priceText.setText(variant != null ? variant.getPrice() : product.getPriceText());
            VariantAdapter.applyAddToCartState(addToCartText, product, variant);
        }));
        // Sets the button for the no-variant state before any row is tapped, so it matches the
        // screen from the start.
        VariantAdapter.applyAddToCartState(addToCartText, product, null);

        LottieAnimationView animation = findViewById(R.id.addToCartAnimation);
        animation.setAnimation("addtocart.json");
        animation.addAnimatorListener(new ChooseVariantAnimatorListener(this));
        FrameLayout variantBackground = findViewById(R.id.variant_bg);
        addToCartText.setOnClickListener(v -> {
            // The loading cover and RESULT_OK are set only when the button is fully opaque, but
            // handleAddToCartClick still runs at any alpha.
            if (addToCartText.getAlpha() == 1F) {
                loadingView.setVisibility(View.VISIBLE);
                // The result is set before the add, so the chooser returns RESULT_OK to its caller
                // whenever it finishes afterwards.
                setResult(RESULT_OK);
            }
            AppUtils.handleAddToCartClick(this, addToCartText, product, amountText, variantList, animation,
                    null, handler, variantBackground, null);
        });
    }
}
