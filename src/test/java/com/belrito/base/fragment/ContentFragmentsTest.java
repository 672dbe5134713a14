/*
 * Opens the drawer's content entries on the home screen and checks what each fragment shows: a
 * page loaded as HTML data, the blog list and a post, all collections leading to a category, and
 * an in-app web view with history and outside links. open() is the shared step: it clicks a drawer
 * row, idles for the fragment transaction and returns the container's fragment. The last tests
 * call listeners and the web view client directly. request() builds the WebResourceRequest that
 * shouldOverrideUrlLoading needs.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ListView;

import app.analytics.AppUtils;
import app.main.theme.ThemeIds;
import app.res.ResourceIds;
import app.startup.StartupTestHelper;
import app.ui.fragment.FooterWebViewClient;
import app.ui.fragment.OrderLoadListener;
import app.ui.fragment.PickUpLoadListener;
import app.ui.fragment.ReviewLoadListener;
import app.ui.fragment.ShippingTextListener;

import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.fragment.Theme3CategoryFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static app.startup.StartupTestHelper.idle;
import static app.startup.StartupTestHelper.idleUntil;
import static app.startup.StartupTestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's content entries: a shop page, the blog, all collections and a web page. */
@RunWith(RobolectricTestRunner.class)
public class ContentFragmentsTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    /**
     * Row numbers follow the drawer order: 3 is the about page, 4 the blog, 9 the web entry and 10
     * all collections.
     */
    private static BaseFragment open(Theme3MainActivity home, int row) {
        ((ListView) home.findViewById(ThemeIds.listview)).performItemClick(null, row, row);
        idle(1000);
        return (BaseFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    @Test
    public void pageEntryShowsThePagesContent() {
        CommonPageFragment page = (CommonPageFragment) open(StartupTestHelper.openHome(null), 3);
        // The page content is loaded with loadDataWithBaseURL, not by URL, so the check reads the
        // shadow's last loaded data.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data
                .contains("Harbour Goods is a small shop of everyday things, run from a harbour town."));
        // Once loaded, the spinner is gone and the web view is fully opaque, at alpha 1.
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(1f, page.webView.getAlpha(), 0f);
    }

    @Test
    public void blogEntryListsTheStoredArticlesAndATappedOneShowsItsContent() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        CommonBlogFragment blog = (CommonBlogFragment) open(home, 4);
        // The blog loads asynchronously; one child means its single stored article is laid out.
        idleUntil(() -> blog.recyclerView.getChildCount() == 1);
        View row = blog.recyclerView.getChildAt(0);
        // The row text is title, summary and a date formatted by AppUtils, so the expected text
        // follows the app's own format instead of a fixed date string.
        assertEquals("Packing for a rainy hike\nFive things to bring.\n"
                + AppUtils.formatDateTime(Date.from(Instant.parse("2024-02-02T08:00:00Z"))) + "\n", text(row));
        row.performClick();
        idle(1000);
        CommonFooterDetailFragment post = (CommonFooterDetailFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
        assertTrue(shadowOf(post.webView).getLastLoadDataWithBaseURL().data.contains("Bring a shell, dry socks, a map, snacks and a light."));
        // Both the list screen and the post screen, the latter named by its title, must have been
        // recorded in FirebaseAnalytics.screens.
        assertTrue(FirebaseAnalytics.screens.containsAll(Arrays.asList("blog_list", "blog_post_detail/Packing for a rainy hike")));
    }

    @Test
    public void allCollectionsEntryListsTheCollectionsAndATappedOneOpensItsProducts() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        CommonAllCollectionFragment all = (CommonAllCollectionFragment) open(home, 10);
        // Three laid-out rows mean the collections arrived, and collectionsLoaded is set by then.
        idleUntil(() -> all.recyclerView.getChildCount() == 3);
        assertEquals("Jackets\nShoes\nRain jackets\n", text(all.recyclerView));
        assertTrue(BelritoApplication.instance.collectionsLoaded);
        // Row 1 is "Shoes"; its category fragment loads 3 products, and the title bar shows the
        // collection name.
        all.recyclerView.getChildAt(1).performClick();
        idle(1000);
        Theme3CategoryFragment shoes = (Theme3CategoryFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
        idleUntil(() -> shoes.products.size() == 3 && !shoes.loading);
        assertEquals("Shoes", home.titleView.getText().toString());
    }

    @Test
    public void urlEntryLoadsItsUrlMovesInHistoryAndOpensOutsideLinksOutside() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        CommonUrlFragment web = (CommonUrlFragment) open(home, 9);
        ShadowWebView shadow = shadowOf(web.webView);
        assertEquals("https://harbour-goods.example.com/blogs/lookbook", shadow.getLastLoadedUrl());
        // Two history entries give the web view a page to go back to, so the navigation bar shows
        // once the second page starts.
        shadow.pushEntryToHistory("https://harbour-goods.example.com/blogs/lookbook");
        shadow.pushEntryToHistory("https://harbour-goods.example.com/blogs/lookbook/rain");
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(web.webView, "https://harbour-goods.example.com/blogs/lookbook/rain", null);
        assertEquals(View.VISIBLE, web.navigationBar.getVisibility());
        // The back button calls goBack on the web view exactly once.
        web.backButton.performClick();
        assertEquals(1, shadow.getGoBackInvocations());

        // A link on the same site stays in the web view and returns false; a mailto link is taken
        // over, returns true and is handed to an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, request("https://harbour-goods.example.com/pages/contact")));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, request("mailto:hello@harbour-goods.example.com")));
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("mailto:hello@harbour-goods.example.com", outside.getDataString());
    }

    @Test
    public void answersArrivingAfterTheirScreenWasLeftAreDropped() {
        // the screens have left their activity, as when the user went back before the answer came
        new ReviewLoadListener(new CommonReviewFragment(), new ArrayList()).onResult(true, new ArrayList());
        // Each fragment is created but never attached, so it has no activity; the test passes as
        // long as no callback throws.
        new OrderLoadListener(new CommonOrderFragment(), null).onResult(true, new ArrayList());
        new ShippingTextListener(new CommonShippingFragment(), null).onResult(true, "Ships in 2 days.");
        new PickUpLoadListener(new CommonShippingFragment()).onResult(true, new ArrayList());
        new FooterWebViewClient(new CommonFooterDetailFragment()).onPageFinished(null, "https://harbour-goods.example.com");
    }

    /** A request of the web view for the link. */
    public static WebResourceRequest request(String url) {
        // Only getUrl varies; the other answers describe a tapped GET in the main frame without a
        // redirect, as a link click would give.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
