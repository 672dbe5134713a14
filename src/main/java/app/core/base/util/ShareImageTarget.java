/*
 * Once Glide delivers the bitmap, saves it to the device's image store and opens the system
 * chooser with the product name and link as text, attaching the saved image when the save
 * succeeded.
 */
package app.core.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrito.BelritoApplication;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.shop.core.model.Product;

/**
 * Receives the product's image and shares it with the product's name and link through the
 * system chooser.
 */
public class ShareImageTarget extends SimpleTarget<Bitmap> {
    public final Product product;
    public final String link;
    public final Context context;

    public ShareImageTarget(Product product, String link, Context context) {
        this.product = product;
        this.link = link;
        this.context = context;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // insertImage returns the new image's content URI as a string, or null when the insert
        // fails; the product name becomes its title and there is no description.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, product.getName(), null);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, product.getName() + "\n" + link);
        // Without a saved image the share falls back to plain text, so the name and link are still
        // sent.
        if (path != null) {
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            sharingIntent.setType("image/*");
        } else {
            sharingIntent.setType("text/plain");
        }
        // The chooser title comes from the application instance's resources, not from the given
        // context.
        context.startActivity(Intent.createChooser(sharingIntent, BelritoApplication.instance.getResources()
                .getString(app.core.base.R.string.preview_button_title_tap_to_share)));
    }
}
