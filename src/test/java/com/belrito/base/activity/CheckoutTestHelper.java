package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import app.network.ApiHelper;
import app.startup.AppLoader;
import app.startup.StartupTestHelper;

import b.y.b.a.d;

import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3MainActivity;

import h.c.a0;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the basket from the home screen's cart button with products of the shop in the cart. */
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
        a0 realm = a0.n0();
        realm.d();
        ApiHelper.getAppConfig(realm).checkoutType = "NATIVE";
        realm.I();
    }

    /** Opens the screen that from started last, which must be of the class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        StartupTestHelper.idle(100);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the app, stores the tote and the mug, puts them in the cart and opens the basket. */
    static CommonBasketActivity openBasket(int totes, int mugs) {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        ArrayList<d> products = new ArrayList<>();
        products.add(new d(id("Product/1002")));
        products.add(new d(id("Product/1005")));
        boolean[] loaded = {false};
        AppLoader.loadProductsByIds(success -> loaded[0] = success, products);
        StartupTestHelper.idleUntil(() -> loaded[0]);
        BelritoApplication.instance.updateCart(TOTE, totes);
        BelritoApplication.instance.updateCart(MUG, mugs);
        shadowOf(home).clearNextStartedActivities();
        home.cartButton.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, intent).setup().get();
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        return basket;
    }
}
