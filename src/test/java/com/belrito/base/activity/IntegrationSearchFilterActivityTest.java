/*
 * Starts a local search server before each test, and stops it after the request queues. openSearch
 * goes from home to the search screen and builds whichever search activity class the started
 * intent names. submit, chooseSort and find drive the search view, the sort dialog and the view
 * tree, and titles reads the loaded products. The tests cover a query's results and analytics, the
 * fallback screen when the shop has no search integration, suggestions while typing, and narrowing
 * by a vendor filter. They also cover two sort orders and quick-add opening the variant chooser.
 */
package com.belrito.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.analytics.AppUtils;
import app.network.ApiHelper;
import app.shop.core.model.Product;
import app.shop.core.util.TranslationHelper;
import app.startup.StartupTestHelper;

import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.uxcam.UXCam;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shop.SearchServer;
import shop.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, filters and sort from the home screen's search bar, against the search service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationSearchFilterActivityTest {
    /**
     * A new server each test, started in setUp and stopped in tearDown.
     */
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = SearchServer.start();
    }

    @After
    public void tearDown() {
        // The shared request queue is stopped and TranslationHelper's queue dropped before the
        // server goes down.
        ApiHelper.getRequestQueue().stop();
        TranslationHelper.requestQueue = null;
        server.stop();
        StartupTestHelper.reset();
    }

    /** The search screen the home screen's search bar opens. */
    private static IntegrationSearchFilterActivity openSearch() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        // openSearchFilter only starts an intent from home. The test reads that intent back and
        // builds the named activity itself.
        AppUtils.openSearchFilter(home, "TYPE2", null, null, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Any class other than IntegrationSearchFilterActivity is built as
        // CommonSearchFilterActivity. The bounded Class type requires that to be a subclass.
        Class<? extends IntegrationSearchFilterActivity> screen = IntegrationSearchFilterActivity.class.getName()
                .equals(intent.getComponent().getClassName()) ? IntegrationSearchFilterActivity.class : CommonSearchFilterActivity.class;
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void submit(IntegrationSearchFilterActivity search, String query) {
        // Passing true submits the query rather than only changing the text.
        search.searchView.setQuery(query, true);
        // isLoading is polled so the results are in place when the method returns.
        StartupTestHelper.idleUntil(() -> !search.isLoading);
    }

    private static List<String> titles(IntegrationSearchFilterActivity search) {
        List<String> titles = new ArrayList<>();
        for (Product product : search.products) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    /** Taps the row of the sort dialog that shows the label, then waits for the list. */
    private static void chooseSort(IntegrationSearchFilterActivity search, String label) {
        search.findViewById(app.shop.core.R.id.sortTv).performClick();
        Dialog dialog = StartupTestHelper.shownDialog();
        // A short idle lets the dialog lay out its rows before the view tree is searched.
        StartupTestHelper.idle(100);
        // The label's TextView sits inside a clickable row, so the click goes to its parent. A
        // label that matches nothing makes find return null and the call fail.
        View row = find(dialog.getWindow().getDecorView(), label);
        ((View) row.getParent()).performClick();
        StartupTestHelper.idleUntil(() -> !search.isLoading);
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals label.
     * contentEquals compares the String with any CharSequence, styled or not. Returns null when
     * nothing matches.
     */
    private static View find(View view, String label) {
        if (view instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSubmittedQueryListsTheProductsThatMatchIt() {
        IntegrationSearchFilterActivity search = openSearch();
        // The logs are cleared after opening so index 0 below is the search's own event.
        FirebaseAnalytics.logged.clear();
        UXCam.logged.clear();
        Tracker.tracked.clear();
        submit(search, "summer");
        assertEquals(Arrays.asList("Linen Shirt", "Canvas Tote Bag", "Ceramic Mug"), titles(search));
        assertTrue(StartupTestHelper.text(search).contains("Canvas Tote Bag"));
        // the search reaches the analytics services
        assertEquals("summer", FirebaseAnalytics.logged.get(0).params.getString("search_term"));
        assertEquals("SEARCH_EVENT", UXCam.logged.get(0).properties.get("action"));
        // Matomo records the search term as the event name.
        assertEquals("summer", Tracker.tracked.get(0).get(QueryParams.EVENT_NAME));

        submit(search, "umbrella");
        // A query with no matches leaves the adapter empty and shows the empty message.
        assertEquals(0, search.adapter.getItemCount());
        assertTrue(StartupTestHelper.text(search).contains("No products found."));
    }

    @Test
    public void withoutTheSearchIntegrationTheShopsProductsAreSearched() throws Exception {
        JSONArray integrations = ShopData.get().getJSONObject("backend").getJSONArray("integrations");
        // Walking backwards keeps the remaining indices valid as entries are removed.
        for (int i = integrations.length() - 1; i >= 0; i--) {
            if ("search".equals(integrations.getJSONObject(i).getString("identifier"))) {
                integrations.remove(i);
            }
        }
        IntegrationSearchFilterActivity search = openSearch();
        // Without the search integration, the intent names the fallback search screen.
        assertTrue(search instanceof CommonSearchFilterActivity);
        submit(search, "summer");
        assertEquals(Arrays.asList("Linen Shirt", "Canvas Tote Bag", "Ceramic Mug"), titles(search));
    }

    @Test
    public void typingShowsSuggestionsAndAnEmptyFieldClearsThem() {
        IntegrationSearchFilterActivity search = openSearch();
        // Passing false changes the text without submitting, which is what should bring up
        // suggestions.
        search.searchView.setQuery("sh", false);
        StartupTestHelper.idleUntil(() -> search.suggestionLayout.getChildCount() > 0);
        // Suggestion rows' texts are joined one per line, each followed by a newline.
        assertEquals("Linen Shirt\nShirts\nShoes\n", StartupTestHelper.text(search.suggestionLayout));

        // Empty text should hide the suggestion layout and remove its rows.
        search.searchView.setQuery("", false);
        StartupTestHelper.idleUntil(() -> search.suggestionLayout.getVisibility() == View.GONE);
        assertEquals(0, search.suggestionLayout.getChildCount());
    }

    @Test
    public void choosingAFilterNarrowsTheList() {
        IntegrationSearchFilterActivity search = openSearch();
        submit(search, "accessories");
        assertEquals(Arrays.asList("Canvas Tote Bag", "Wool Beanie", "Leather Wallet"), titles(search));

        search.filterButton.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        // The filters screen is built from the intent that search started for result.
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, opened.intent).setup().get();
        // Filter rows appear only after the filter data loads, so the layout is polled.
        StartupTestHelper.idleUntil(() -> filters.filterLayout.getChildCount() > 0);
        ((View) find(filters.filterLayout, "Vendor: North Knits (2)").getParent()).performClick();
        // The vendor row, whose label counts two matches, is tapped through its parent and then
        // applied.
        filters.findViewById(app.shop.core.R.id.applyFilterBtn).performClick();
        // The filter result is handed back to search explicitly, which reloads the list.
        shadowOf(search).receiveResult(opened.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        StartupTestHelper.idleUntil(() -> !search.isLoading);
        // Only the two products from that vendor remain, in their earlier relative order.
        assertEquals(Arrays.asList("Wool Beanie", "Leather Wallet"), titles(search));
    }

    @Test
    public void aSortRowOrdersTheListByItsKeyAndDirection() {
        IntegrationSearchFilterActivity search = openSearch();
        submit(search, "accessories");
        // Each sort choice reloads the same three products: by price, highest first, then by name,
        // A to Z.
        chooseSort(search, "Price: high to low");
        assertEquals(Arrays.asList("Leather Wallet", "Wool Beanie", "Canvas Tote Bag"), titles(search));
        chooseSort(search, "Name: A to Z");
        assertEquals(Arrays.asList("Canvas Tote Bag", "Leather Wallet", "Wool Beanie"), titles(search));
    }

    @Test
    public void quickAddOfAProductWithVariantsOpensTheVariantChooser() {
        IntegrationSearchFilterActivity search = openSearch();
        submit(search, "summer");
        // A short idle lets the list bind its view holders before position 0 is looked up.
        StartupTestHelper.idle(100);
        ((Theme3ItemListAdapter.ItemListHolder) search.productList.findViewHolderForAdapterPosition(0)).quickAddText.performClick();
        // peek does not consume the intent, so the get call below still returns the chooser
        // intent.
        StartupTestHelper.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(search).getNextStartedActivity();
        assertEquals(ChooseVariantActivity.class.getName(), chooser.getComponent().getClassName());
        // The product id is passed in encodeProductId's form rather than as the raw id.
        assertEquals(AppUtils.encodeProductId("1001"), chooser.getStringExtra("productId"));
    }
}
