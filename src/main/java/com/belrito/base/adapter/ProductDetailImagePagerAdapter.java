/*
 * Builds one ImageView per page, loads the image URL into it with Glide, and returns the view
 * itself as the page key, which isViewFromObject checks by identity. Each page's view is also put
 * in the caller's map. A tap starts the photo screen for result with the product id and the page
 * position.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;

import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.Product;
import app.shop.core.model.ProductImage;

/**
 * The product's images, one page each. Each page's view is kept under "currentImage" + position
 * (the detail screen shares the shown one); a tap opens the photo screen at that image, whose
 * result (request code 1, extra lastPosition) brings the pager to the image last seen there.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    /**
     * Owned by the caller. Entries are added in instantiateItem and never removed by destroyItem,
     * so a key keeps the latest view built for that position.
     */
    public final HashMap<String, ImageView> currentImageViews;
    public final List<ProductImage> images;
    public final Product product;

    public ProductDetailImagePagerAdapter(Activity activity, HashMap<String, ImageView> currentImageViews,
                                          List<ProductImage> images, Product product) {
        this.activity = activity;
        this.currentImageViews = currentImageViews;
        this.images = images;
        this.product = product;
    }

    @Override
    public int getCount() {
        // A null image list gives zero pages.
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(images.get(position).url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.no_product_icon).error(R.drawable.no_product_icon).into(imageView);
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AppUtils.findActivityClass("showPhoto", false));
            intent.putExtra("productId", product.getId());
            // Each page's listener sends its own position, captured when the page was built.
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, 1);
        });
        // Page 2, for example, is stored under currentImage2, replacing any view built earlier for
        // that page.
        currentImageViews.put("currentImage" + position, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is removed from the container; its map entry stays.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
