/*
 * Exercises three sign-in paths against the shop's test data. The drawer's account row opens the
 * login screen, where an empty password, a wrong password and then the right one are tried in
 * turn. Each error dialog is dismissed with OK before the next try. The sign-up screen is started
 * for result from login; it creates a customer in the storefront data and signs in, and its OK
 * result finishes login. The preview login stores the preview shop id and starts a web page whose
 * product links are handed to a separate intent.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.main.theme.ThemeIds;
import app.network.ApiHelper;
import app.shop.core.R;
import app.startup.StartupTestHelper;
import io.realm.Realm;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.ContentFragmentsTest;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.json.JSONArray;

import shop.ShopData;

import static app.startup.StartupTestHelper.click;
import static app.startup.StartupTestHelper.idleUntil;
import static app.startup.StartupTestHelper.shownDialog;
import static app.startup.StartupTestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in from the drawer's account row, signing up from the sign-in screen, the preview app's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonLoginActivityTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void guestSignsInWithStandInCustomerAndHomeReopensTheAccountRow() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        shadowOf(home).clearNextStartedActivities();
        ((ListView) home.findViewById(ThemeIds.listview)).performItemClick(null, 7, 7);
        StartupTestHelper.idle(1000);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonLoginActivity.class.getName(), intent.getComponent().getClassName());
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, intent).setup().get();

        // With the password still empty, the click is rejected at once by a fill-in dialog, so no
        // idling is needed before reading it.
        login.emailInput.setText("jane.doe@example.com");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(text(shownDialog()).contains("Please fill in all fields."));
        click(shownDialog(), "OK");

        login.passwordInput.setText("wrong-one");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password needs an answer from the server. The test waits for its dialog and
        // checks that the session stays signed out.
        idleUntil(() -> shownDialog() != null);
        assertTrue(text(shownDialog()).contains("Wrong email or password."));
        assertFalse(BelritoApplication.instance.loggedIn);
        click(shownDialog(), "OK");

        login.passwordInput.setText("harbour-2024");
        login.findViewById(R.id.login_btn).performClick();
        // Login finishes itself once sign-in succeeds. The extra idle gives home time to refresh
        // its drawer.
        idleUntil(login::isFinishing);
        StartupTestHelper.idle(1000);
        assertTrue(BelritoApplication.instance.loggedIn);
        // The signed-in customer is read back from Realm's default instance.
        assertEquals("Jane", ApiHelper.getCustomer(Realm.getDefaultInstance()).firstName);
        assertEquals("My account", ((TextView) home.findViewById(ThemeIds.titleTv)).getText().toString());
    }

    @Test
    public void signUpCreatesTheCustomerAndSignsIn() throws Exception {
        StartupTestHelper.openHome(null);
        // Started with no intent extras, unlike the drawer path.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.findViewById(R.id.sign_up_tv).performClick();
        // Sign-up is started for result, and that result decides below whether login finishes.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class, intent).setup().get();
        signUp.firstNameInput.setText("Max");
        signUp.emailInput.setText("max@example.com");
        signUp.passwordInput.setText("north-sea");
        signUp.findViewById(R.id.signUp).performClick();
        idleUntil(signUp::isFinishing);

        JSONArray customers = ShopData.get().getJSONObject("storefront").getJSONArray("customers");
        // The new customer is appended as the last entry of the storefront customers array.
        assertEquals("max@example.com", customers.getJSONObject(customers.length() - 1).getString("email"));
        assertEquals("Max", ApiHelper.getCustomer(Realm.getDefaultInstance()).firstName);
        assertTrue(BelritoApplication.instance.loggedIn);
        // Passing RESULT_OK back to login makes it finish, closing the sign-in screen that was
        // behind sign-up.
        shadowOf(login).receiveResult(intent, android.app.Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void previewSignInOpensThePreviewPageWhoseProductLinksGoOutside() {
        StartupTestHelper.openHome(null);
        // The from extra picks the preview page; here profile becomes the last path segment of the
        // URL checked below.
        Intent start = new Intent().putExtra("from", "profile");
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class, start).setup().get();
        login.emailInput.setText("owner@harbour-goods.example.com");
        login.passwordInput.setText("wrong-one");
        login.findViewById(R.id.preview_login_btn).performClick();
        idleUntil(() -> text(shownDialog()).contains("Wrong email or password."));
        click(shownDialog(), "OK");

        login.passwordInput.setText("preview-2024");
        login.findViewById(R.id.preview_login_btn).performClick();
        idleUntil(login::isFinishing);
        // The preview shop id comes from the successful preview sign-in.
        assertEquals("demo-shop", BelritoApplication.instance.previewShopId);
        CommonPreviewWebViewActivity page = Robolectric.buildActivity(CommonPreviewWebViewActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The preview page loads from a local server on port 8089 under the preview path.
        assertEquals("http://localhost:8089/preview/profile", shadowOf(page.webView).getLastLoadedUrl());
        String product = "https://harbour-goods.example.com/products/storm-jacket";
        // Returning true means the web view does not load the product link itself. The URL is
        // instead sent out as the data of a newly started activity.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, ContentFragmentsTest.request(product)));
        assertEquals(product, shadowOf(page).getNextStartedActivity().getDataString());
    }
}
