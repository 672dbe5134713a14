package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import app.network.ApiHelper;
import app.shop.core.R;
import app.startup.AppLoader;
import app.startup.StartupTestHelper;

import com.shopify.graphql.support.ID;

import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import io.realm.Realm;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Fills the cart on the product screen and takes it to the basket and the checkout screens. */
final class CheckoutTestHelper {
    /** Canvas Tote Bag (19.90) and the blue Ceramic Mug (12.50). */
    static final String TOTE = id("ProductVariant/2011");
    static final String MUG = id("ProductVariant/2041");

    private CheckoutTestHelper() {
    }

    static String id(String gid) {
        return Base64.encodeToString(("gid://shopify/" + gid).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The shop checks out natively: address step, shipping, card form. */
    static void nativeCheckout() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ApiHelper.getAppConfig(realm).checkoutType = "NATIVE";
        realm.commitTransaction();
    }

    /** Opens the screen that from started last, which must be of the class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        StartupTestHelper.idle(100);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Starts the app on a link to the tote bag, puts totes of it in the cart on its product
     * screen, the mugs (blue, stored too) beside them, and opens the basket with the product
     * screen's cart button.
     */
    static CommonBasketActivity openBasket(int totes, int mugs) {
        Bundle link = new Bundle();
        link.putString("productId", id("Product/1002"));
        Theme3MainActivity home = StartupTestHelper.openHome(link);
        Theme3ProductDetailActivity detail = Robolectric.buildActivity(Theme3ProductDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        StartupTestHelper.idle(1000);
        for (int i = 1; i < totes; i++) {
            detail.plusButton.performClick();
        }
        detail.addToCartText.performClick();
        StartupTestHelper.idle(1000);
        if (mugs > 0) {
            ArrayList<ID> mug = new ArrayList<>();
            mug.add(new ID(id("Product/1005")));
            boolean[] loaded = {false};
            AppLoader.loadProductsByIds(success -> loaded[0] = success, mug);
            StartupTestHelper.idleUntil(() -> loaded[0]);
            BelritoApplication.instance.updateCart(MUG, mugs);
        }
        detail.findViewById(R.id.cart_button).performClick();
        CommonBasketActivity basket = next(detail, CommonBasketActivity.class);
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        return basket;
    }
}
