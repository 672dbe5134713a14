/*
 * Signs a customer in and opens the loyalty screen, then waits for its web view to receive HTML
 * through loadDataWithBaseURL. That HTML must carry a fixed site token, the application's loyalty
 * token obtained at sign-in, and the customer's email.
 */
package com.belrito.base.activity;

import android.webkit.WebView;

import app.shop.core.R;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loyalty screen a showcase loyalty item opens. */
@RunWith(RobolectricTestRunner.class)
public class CommonLoyaltyActivityTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void loyaltyPageLoadsWithTheSignedInCustomersToken() {
        StartupTestHelper.openHome(null);
        // Signs in through CommonLoginActivity's static method, ignores its callback, and waits on
        // the application's logged-in flag instead.
        CommonLoginActivity.signIn("jane.doe@example.com", "harbour-2024", (success, extras) -> { });
        StartupTestHelper.idleUntil(() -> BelritoApplication.instance.loggedIn);

        CommonLoyaltyActivity loyalty = Robolectric.buildActivity(CommonLoyaltyActivity.class).setup().get();
        // Right after setup the web view may be missing or not yet loaded, so both conditions are
        // polled.
        StartupTestHelper.idleUntil(() -> {
            WebView page = loyalty.findViewById(R.id.loyalty_web_view);
            return page != null && shadowOf(page).getLastLoadDataWithBaseURL() != null;
        });
        String html = shadowOf((WebView) loyalty.findViewById(R.id.loyalty_web_view)).getLastLoadDataWithBaseURL().data;
        assertNotNull(BelritoApplication.instance.loyaltyToken);
        assertTrue(html.contains("token: 'lion-site-demo'"));
        // The customer token is written in double quotes, while the site token uses single quotes.
        assertTrue(html.contains("token: \"" + BelritoApplication.instance.loyaltyToken + "\""));
        assertTrue(html.contains("email: \"jane.doe@example.com\""));
    }
}
