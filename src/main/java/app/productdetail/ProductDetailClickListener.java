/*
 * Handles a tap on the product's action: with a product id and a selected variant it opens
 * CustomizeProductDetailActivity, otherwise it scrolls the detail view toward the variant area and
 * flashes its highlight.
 */
package app.productdetail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.analytics.AppUtils;
import app.res.AppColors;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import java.io.UnsupportedEncodingException;

public class ProductDetailClickListener implements android.view.View.OnClickListener {
    public final String productId;
    public final Theme3ProductDetailActivity activity;

    public ProductDetailClickListener(Theme3ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    // Grays the highlight view and fades it out
    public void fadeOutHighlight() {
        this.activity.variantBackground.setBackgroundColor(this.activity.context.getResources().getColor(AppColors.base_gray_color));
        YoYo.AnimationComposer animation = YoYo.with(Techniques.FadeOut);
        animation.duration(500L);
        animation.playOn(this.activity.variantBackground);
    }

    @Override
    public void onClick(android.view.View v) {
        if (!TextUtils.isEmpty(this.productId) && this.activity.selectedVariant != null) {
            Intent intent = new Intent(this.activity.context, CustomizeProductDetailActivity.class);
            intent.putExtra("productId", this.productId);
            byte[] decodedBytes = Base64.decode(this.activity.selectedVariant.getId(), Base64.DEFAULT);
            long variantId = 0L;
            try {
                variantId = Long.parseLong(new String(decodedBytes, "UTF-8").replace("gid://shopify/ProductVariant/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("chooseVariant", String.valueOf(variantId));
            this.activity.startActivity(intent);
        } else {
            // Target is (pager height + summary height + variant height) / 12 in integer division,
            // then passed through AppUtils.dpToPx; e.g. 900 + 180 + 120 = 1200 gives 100.
            int y = this.activity.imagePager.getHeight() + this.activity.summaryLayout.getHeight();
            int scrollY = AppUtils.dpToPx(this.activity.context, (this.activity.variantLayout.getHeight() + y) / 12);
            this.activity.detailScroll.smoothScrollTo(0, scrollY);

            // The highlight starts 200 ms later, after the smooth scroll has been started.
            this.activity.handler.postDelayed(this::fadeOutHighlight, 200L);
        }
    }
}
