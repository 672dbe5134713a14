/*
 * Opens the web checkout over a basket and marks its checkout complete on the storefront server.
 * It then simulates the web view starting the thank-you URL. Firebase must log a purchase, and
 * Matomo must receive an order with the checkout's id, revenue, tax and items. Dismissing the
 * thank-you dialog must empty the cart, finish the screen and start home with from set to review.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.webkit.WebView;

import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.shopify.buy3.Storefront;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.StorefrontServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's web checkout. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebCheckoutActivityTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void thankYouPageOfAPaidCheckoutRecordsTheOrderClearsTheCartAndThanks() throws Exception {
        // openBasket(1, 1) is expected to leave two cart lines, matching the two Matomo items
        // checked below.
        CheckoutTestHelper.openBasket(1, 1);
        // Built with no intent; the screen loads the application's current checkout URL.
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        WebView page = web.webView;
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        String url = checkout.getWebUrl();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // the buyer pays on the storefront's pages, which reach the thank-you page
        StorefrontServer.completeCheckoutForTest(checkout.getId().id);
        FirebaseAnalytics.logged.clear();
        Tracker.tracked.clear();
        // Only onPageStarted is driven; a URL ending in /thank_you is what should start the order
        // handling.
        shadowOf(page).getWebViewClient().onPageStarted(page, url + "/thank_you", null);
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Your order has been placed."));
        boolean purchase = false;
        // Any purchase event in the log passes, since its position in the log is not fixed.
        for (FirebaseAnalytics.Logged event : FirebaseAnalytics.logged) {
            purchase |= event.name.equals(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE);
        }
        assertTrue(purchase);
        // Matomo hears the order: its id, revenue, tax and one item a line
        TrackMe order = null;
        for (TrackMe sent : Tracker.tracked) {
            // The last tracked hit that carries an order id is kept as the order.
            if (sent.get(QueryParams.ORDER_ID) != null) {
                order = sent;
            }
        }
        assertEquals(checkout.getId().id, order.get(QueryParams.ORDER_ID));
        assertEquals(checkout.getTotalPriceV2().getAmount(), order.get(QueryParams.REVENUE));
        assertEquals(checkout.getTotalTaxV2().getAmount(), order.get(QueryParams.TAX));
        // Ecommerce items arrive as a JSON array string with one entry per cart line.
        assertEquals(2, new JSONArray(order.get(QueryParams.ECOMMERCE_ITEMS)).length());

        StartupTestHelper.click(StartupTestHelper.shownDialog(), "OK");
        assertTrue(BelritoApplication.instance.getCart().isEmpty());
        assertTrue(web.isFinishing());
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals("com.belrito.theme3.activity.Theme3MainActivity", home.getComponent().getClassName());
        assertEquals("review", home.getStringExtra("from"));
    }
}
