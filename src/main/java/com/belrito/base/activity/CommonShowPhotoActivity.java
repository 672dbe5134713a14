/*
 * Shows one product's images full screen in a pager whose pages are image views built on demand.
 * The product is read from the default Realm by its id, and the screen closes at once if it is not
 * found. Leaving with back reports the page last shown to the caller.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.Product;
import io.realm.Realm;

/**
 * The photos of a product ("productId") full screen, starting at "position"; back returns the
 * photo last shown as "lastPosition".
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {
    public ViewPager photoPager;
    public Product product;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_detail_photos);
        product = ApiHelper.getProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        // With no product the screen closes before the pager is set up, so photoPager stays null,
        // which is why onBackPressed checks it.
        if (product == null) {
            finish();
            return;
        }
        photoPager = findViewById(R.id.image_pager);
        photoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A product with no image list shows zero pages instead of failing.
                return product.getImages() == null ? 0 : product.getImages().size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a new ImageView that Glide fills from the image URL, caching the
                // source on disk and showing no_product_icon if loading fails.
                ImageView imageView = new ImageView(CommonShowPhotoActivity.this);
                Glide.with(CommonShowPhotoActivity.this).load(product.getImages().get(position).url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.no_product_icon).into(imageView);
                // The view must be added to the container and returned as the page's key, because
                // isViewFromObject matches pages by identity and destroyItem removes that same
                // object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Opens at the caller's "position", or at the first photo when that extra is missing.
        photoPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (photoPager != null) {
            // The result is set before super.onBackPressed finishes the activity, so the caller
            // receives the current page index, for example 2 after swiping to the third photo.
            setResult(RESULT_OK, new Intent().putExtra("lastPosition", photoPager.getCurrentItem()));
        }
        super.onBackPressed();
    }
}
