/*
 * Drives the home screen under Robolectric. The shop data's page size is set to two, home is
 * opened through StartupTestHelper, and the drawer row at position 1 puts a Theme3CategoryFragment
 * into the container. The tests wait until that fragment holds three products and is no longer
 * loading. They then check the product order and what quick add does for a product with one
 * variant and for one with several.
 */
package com.belrito.theme3.fragment;

import android.widget.ListView;

import app.analytics.AppUtils;
import app.main.theme.ThemeIds;
import app.res.ResourceIds;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product list a category's menu entry opens on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class Theme3CategoryFragmentTest {

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so the next test does not start from state that
        // start-up left behind.
        StartupTestHelper.reset();
    }

    /** Opens the "Shoes" category (3 products) from the drawer with pages of 2 products. */
    private static Theme3CategoryFragment openShoes(Theme3MainActivity home) {
        ListView menu = home.findViewById(ThemeIds.listview);
        // Clicks position 1 with id 1 and passes no row view.
        menu.performItemClick(null, 1, 1);
        StartupTestHelper.idle(1000);
        Theme3CategoryFragment list = (Theme3CategoryFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
        // With pages of two, three products take a second load. Waiting for the loading flag to
        // clear as well keeps this from passing while a request is still out.
        StartupTestHelper.idleUntil(() -> list.products.size() == 3 && !list.loading);
        return list;
    }

    private static Theme3MainActivity openHomeWithPagesOf2() throws Exception {
        // Must come before openHome, which starts the app with this configuration. A value of 2
        // spreads the three products over two pages.
        ShopData.get().getJSONObject("backend").getJSONObject("applicationConfig").put("productsPerPage", 2);
        return StartupTestHelper.openHome(null);
    }

    @Test
    public void showsTheCategorysProductsPageAfterPage() throws Exception {
        Theme3CategoryFragment list = openShoes(openHomeWithPagesOf2());
        assertEquals("Canvas Tote Bag", list.products.get(0).getTitle());
        assertEquals("Wool Beanie", list.products.get(1).getTitle());
        assertEquals("Leather Wallet", list.products.get(2).getTitle());
        // Checks the rendered view as well as the model list.
        assertTrue(StartupTestHelper.text(list.getView()).contains("Canvas Tote Bag"));
    }

    @Test
    public void quickAddPutsAOneVariantProductInTheCartAndOffersTheVariantsOfOthers() throws Exception {
        Theme3MainActivity home = openHomeWithPagesOf2();
        Theme3CategoryFragment list = openShoes(home);
        ((Theme3ItemListAdapter.ItemListHolder) list.productList.findViewHolderForAdapterPosition(0)).quickAddText.performClick();
        StartupTestHelper.idle(1000);
        // The first product has one variant, so it goes straight into the cart with quantity 1.
        // The cart is keyed by the encoded variant id.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCart().get(AppUtils.encodeVariantId("2011")));
        assertTrue(StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Added to your cart"));

        // Drops the activities recorded so far, so the check below sees only what the second click
        // starts.
        shadowOf(home).clearNextStartedActivities();
        ((Theme3ItemListAdapter.ItemListHolder) list.productList.findViewHolderForAdapterPosition(1)).quickAddText.performClick();
        StartupTestHelper.idle(1000);
        // The second product has more than one variant, so quick add opens the variant chooser
        // instead of adding it.
        assertEquals(ChooseVariantActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
