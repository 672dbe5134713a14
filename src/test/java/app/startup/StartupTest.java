/*
 * Runs ScanActivity's start-up load through StartupTestHelper and checks each place it can stop.
 * These are the disabled-shop dialog with its web-shop button, the home screen with the link
 * extras and a filled Realm store, the no-connection and error dialogs with their retry, and the
 * forced-update alert. The shop data and the published flag are shared static state. Tests change
 * them before launching, and reset() after each test puts them back.
 */
package app.startup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.network.ApiHelper;
import app.shop.core.model.IntegrationConfig;
import app.shop.core.model.Menu;
import app.shop.core.model.Product;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.swagger.client.api.ApplicationConfigEndpointsApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's start-up load against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * The product id used both as a link extra and to look the product up in Realm after the load.
     */
    private static final String JACKET = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzEwMDE=";

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void unpublishedShopStopsAtDisabledMessageAndOffersWebsite() {
        // Without setPublishedForTest(true) the shop stays unpublished, which is the case this
        // test covers.
        ScanActivity launcher = StartupTestHelper.launch(null);
        Dialog dialog = StartupTestHelper.shownDialog();
        assertTrue(StartupTestHelper.text(dialog).contains("This app is not available at the moment."));
        // peek leaves the started-activity queue as it is; nothing has started, because the load
        // stopped at the dialog.
        assertNull(shadowOf(launcher).peekNextStartedActivity());

        StartupTestHelper.click(dialog, "GO TO THE WEB SHOP");
        Intent website = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://demo-shop.example", website.getData().toString());
        // The launcher finishes once it has handed the user to the browser.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void publishedStartUpFillsStoreAndOpensHomeWithLinks() {
        Bundle links = new Bundle();
        links.putString("productId", JACKET);
        links.putString("categoryId", "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzMwMDI=");
        // Set before launch, since the published state decides whether the load goes on to the
        // home screen.
        ApplicationConfigEndpointsApi.setPublishedForTest(true);
        ScanActivity launcher = StartupTestHelper.launch(links);

        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Theme3MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(JACKET, home.getStringExtra("productId"));
        assertEquals("Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzMwMDI=", home.getStringExtra("categoryId"));
        assertTrue(launcher.isFinishing());
        Realm realm = Realm.getDefaultInstance();
        assertEquals("Demo Shop", ApiHelper.getAppConfig(realm).shopName);
        assertEquals("SHOWCASE", new RealmQuery<>(realm, Menu.class).equalTo("id", "menu-home").findFirst().type);
        Product jacket = ApiHelper.getProduct(realm, JACKET);
        assertNotNull(jacket.title);
        // A category id other than the linked one, showing that the load stores categories beyond
        // the one passed as a link.
        assertNotNull(ApiHelper.getCategory(realm, "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzMwMDM="));
        // The shop's own currency and the selected display currency are separate settings, and
        // after this load they differ.
        assertEquals("EUR", BelritoApplication.instance.shopCurrency);
        assertEquals("USD", IntegrationConfig.getSelectedCurrency());
    }

    @Test
    public void withoutNetworkTheNoConnectionDialogRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how the launcher sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ScanActivity launcher = StartupTestHelper.launch(null);
        Dialog offline = StartupTestHelper.shownDialog();
        assertTrue(StartupTestHelper.text(offline).contains("CONNECTION"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        StartupTestHelper.click(offline, "Try again");
        // The retry loads on background threads, so the looper is idled until a new dialog shows;
        // with the shop still unpublished, it is the not-available one.
        StartupTestHelper.idleUntil(() -> StartupTestHelper.shownDialog() != null);
        assertTrue(StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("not available"));
    }

    @Test
    public void backendFailureShowsErrorDialogAndYesLoadsAgain() throws JSONException {
        JSONObject backend = ShopData.get().getJSONObject("backend");
        // The backend data does not hold this shop id, so the load fails and the generic error
        // dialog appears.
        backend.put("shopId", "another-shop");
        StartupTestHelper.launch(null);
        Dialog error = StartupTestHelper.shownDialog();
        assertTrue(StartupTestHelper.text(error).contains("An error has occurred."));

        // Put back before the retry so the second load succeeds and reaches the unpublished
        // message.
        backend.put("shopId", "demo-shop");
        StartupTestHelper.click(error, "Try again");
        StartupTestHelper.idleUntil(() -> StartupTestHelper.shownDialog() != null);
        assertTrue(StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("not available"));
    }

    @Test
    public void forcedUpdateStopsAtUpdateAlert() throws JSONException {
        ApplicationConfigEndpointsApi.setPublishedForTest(true);
        // Adding this build's store number to the force-update list makes the configuration demand
        // an update for this app.
        ShopData.get().getJSONObject("backend").getJSONObject("applicationConfig").getJSONObject("forceUpdate")
                .getJSONArray("storeNumbers").put(BelritoApplication.instance.getStoreNumber());
        ScanActivity launcher = StartupTestHelper.launch(null);
        assertTrue(StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("A new version of the app is available."));
        // Five seconds of looper time pass with no next screen, showing that the alert holds the
        // start-up instead of moving on to home.
        StartupTestHelper.idle(5000);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
    }
}
