/*
 * Drives a basket through native checkout to the address screen and checks what that screen shows
 * and does. The first test saves a pick-up handle in preferences before checkout and continues as
 * a guest from the login screen. It then checks the analytics events, the contact-step URL the
 * checkout web view loads, the pick-up list, and the JavaScript the page receives as each
 * evaluation callback is answered. The second test empties the shop data's storefront locations
 * and checks that no pick-up row appears and no handle is saved. Each test ends by resetting
 * StartupTestHelper after it.
 */
package com.belrito.base.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppUtils;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.uxcam.UXCam;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import shop.ShopData;
import com.shopify.buy3.internal.RealGraphCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address step of a native checkout. */
@RunWith(RobolectricTestRunner.class)
public class CommonChooseAdressActivityTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void guestCheckoutReachesTheAddressStepWhichKeepsTheSavedPickUpLocationStillOffered() {
        CommonBasketActivity basket = CheckoutTestHelper.openBasket(1, 0);
        CheckoutTestHelper.nativeCheckout();
        // The handle is written before the checkout click so the address step finds an existing
        // saved choice. commit writes it synchronously, so it is in place before the next line
        // runs.
        BelritoApplication.instance.preferences.edit().putString("selectedPickUpHandle", "old-town-corner").commit();
        basket.checkoutButton.performClick();
        // The login screen is looked for only once the basket's loading layout has gone.
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        CommonLoginActivity login = CheckoutTestHelper.next(basket, CommonLoginActivity.class);
        assertEquals("checkout", login.extras.getString("from"));

        // the guest goes on without signing in, which the analytics services hear with the checkout's start
        FirebaseAnalytics.logged.clear();
        UXCam.logged.clear();
        login.findViewById(app.shop.core.R.id.continue_as_guest).performClick();
        StartupTestHelper.idle(100);
        CommonChooseAdressActivity address = CheckoutTestHelper.next(login, CommonChooseAdressActivity.class);
        assertEquals("CHECKOUT_GUEST", UXCam.logged.get(0).properties.get("action"));
        // Both logs were cleared just before the guest tap. Index 1 therefore expects exactly one
        // Firebase event ahead of begin_checkout, and the UXCam log's first entry is the guest
        // action.
        FirebaseAnalytics.Logged begin = FirebaseAnalytics.logged.get(1);
        assertEquals(FirebaseAnalytics.Event.BEGIN_CHECKOUT, begin.name);
        assertEquals("NATIVE", begin.params.getString("checkout_option"));
        // The event's value is the checkout total parsed to float. It is compared within 0.001 to
        // allow for float rounding.
        assertEquals(Float.parseFloat(BelritoApplication.instance.checkout.getTotalPriceV2().getAmount()), begin.params.getFloat("value"), 0.001);
        ShadowWebView page = shadowOf(address.checkoutWebView);
        // The address screen loads the checkout's web URL with the contact_information step query
        // appended.
        String contactStep = BelritoApplication.instance.checkout.getWebUrl() + "?step=contact_information";
        assertEquals(contactStep, page.getLastLoadedUrl());
        RecyclerView pickUp = CommonChooseAdressActivity.getPickUpRecycler(address);
        // Two rows are expected once the locations arrive. With a handle already saved, confirm is
        // expected to be enabled.
        StartupTestHelper.idleUntil(() -> pickUp.getAdapter().getItemCount() == 2);
        assertEquals("old-town-corner", AppUtils.getSelectedPickUpHandle());
        assertTrue(address.confirmButton.isEnabled());

        // on the page's contact step pick-up is chosen, then the saved location, then the list shows
        WebView webView = address.checkoutWebView;
        page.getWebViewClient().onPageFinished(webView, contactStep);
        // Answering the first evaluation callback with null lets the screen run its next script.
        // That script must select the saved handle's option by its value attribute.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        StartupTestHelper.idle(100);
        assertTrue(page.getLastEvaluatedJavascript().contains("[value=\"old-town-corner\"]"));
        // Answering the second script finishes the sequence, after which the pick-up list is
        // visible.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        StartupTestHelper.idle(100);
        assertEquals(View.VISIBLE, pickUp.getVisibility());
    }

    @Test
    public void aShopWithoutPickUpLocationsOffersNoneAndSavesNone() throws JSONException, InterruptedException {
        // The shop data is edited before the basket opens so checkout reads an empty locations
        // array.
        ShopData.get().getJSONObject("storefront").put("locations", new JSONArray());
        CommonBasketActivity basket = CheckoutTestHelper.openBasket(1, 0);
        CheckoutTestHelper.nativeCheckout();
        basket.checkoutButton.performClick();
        StartupTestHelper.idleUntil(() -> basket.loadingLayout.getVisibility() == View.GONE);
        CommonLoginActivity login = CheckoutTestHelper.next(basket, CommonLoginActivity.class);
        login.findViewById(app.shop.core.R.id.continue_as_guest).performClick();
        CommonChooseAdressActivity address = CheckoutTestHelper.next(login, CommonChooseAdressActivity.class);
        // The test waits up to 30000 for outstanding storefront calls, then idles so the adapter
        // is filled from their results.
        RealGraphCall.awaitCalls(30000);
        StartupTestHelper.idle(1000);
        assertEquals(0, CommonChooseAdressActivity.getPickUpRecycler(address).getAdapter().getItemCount());
        // An empty string means no handle was saved.
        assertEquals("", AppUtils.getSelectedPickUpHandle());
    }
}
