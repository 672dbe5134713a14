/*
 * Builds favourites and a viewing history through product detail screens, then reads them back
 * from the drawer. The shirt's detail is opened and marked as a favourite. The bag's detail is
 * built from its encoded id, and the test waits until the bag's recommendations have loaded. The
 * home activity kept by StartupTestHelper then opens drawer rows 11 and 12. It does this through
 * open, which clicks a row, idles for a second and returns the fragment now in the container.
 */
package com.belrito.theme3.fragment;

import android.content.Intent;
import android.widget.ListView;

import app.analytics.AppUtils;
import app.main.theme.ThemeIds;
import app.res.ResourceIds;
import app.startup.StartupTestHelper;

import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivityTest;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's favourites and recently viewed entries. */
@RunWith(RobolectricTestRunner.class)
public class Theme3ItemListFragmentTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    private static Theme3ItemListFragment open(Theme3MainActivity home, int row) {
        ((ListView) home.findViewById(ThemeIds.listview)).performItemClick(null, row, row);
        StartupTestHelper.idle(1000);
        return (Theme3ItemListFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    @Test
    public void favouritesShowTheFavouredProductAndRecentlyViewedTheViewedOnes() {
        Theme3ProductDetailActivity shirt = Theme3ProductDetailActivityTest.openDetail("1001");
        shirt.favoriteView.performClick();
        // the bag's recommendations load the shirt again: it stays a favourite
        Intent bag = new Intent(shirt, Theme3ProductDetailActivity.class).putExtra("productId", AppUtils.encodeProductId("1002"));
        Theme3ProductDetailActivity bagDetail = Robolectric.buildActivity(Theme3ProductDetailActivity.class, bag).setup().get();
        StartupTestHelper.idleUntil(() -> bagDetail.recommendedProductsAdapter.getItemCount() > 0);
        Theme3MainActivity home = StartupTestHelper.home.get();

        Theme3ItemListFragment favourites = open(home, 11);
        // Only the shirt was marked, so the favourites list holds exactly one product.
        assertEquals(1, favourites.products.size());
        // Tapping the row starts the detail activity for that product.
        favourites.productList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(AppUtils.encodeProductId("1001"), shadowOf(home).getNextStartedActivity().getStringExtra("productId"));
        // The tap's analytics event is the last one logged, so it is read from the end of the
        // list.
        FirebaseAnalytics.Logged view = FirebaseAnalytics.logged.get(FirebaseAnalytics.logged.size() - 1);
        assertEquals("FAVORI_PRODUCT_VIEW", view.params.getString("action"));

        Theme3ItemListFragment recent = open(home, 12);
        // Both detail screens count as viewed. They are listed in the order opened, shirt first,
        // then the bag.
        assertEquals(2, recent.products.size());
        assertEquals("Linen Shirt", recent.products.get(0).getTitle());
        assertEquals("Canvas Tote Bag", recent.products.get(1).getTitle());
    }
}
