package com.belrito.base.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ListView;

import app.main.theme.ThemeIds;
import app.res.ResourceIds;
import app.startup.StartupTestHelper;

import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import static app.startup.StartupTestHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's content entries: a shop page and a web page. */
@RunWith(RobolectricTestRunner.class)
public class ContentFragmentsTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    private static BaseFragment open(Theme3MainActivity home, int row) {
        ((ListView) home.findViewById(ThemeIds.listview)).performItemClick(null, row, row);
        idle(1000);
        return (BaseFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    @Test
    public void pageEntryShowsThePagesContent() {
        CommonPageFragment page = (CommonPageFragment) open(StartupTestHelper.openHome(null), 3);
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data
                .contains("Harbour Goods is a small shop of everyday things, run from a harbour town."));
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(1f, page.webView.getAlpha(), 0f);
    }

    @Test
    public void urlEntryLoadsItsUrlMovesInHistoryAndOpensOutsideLinksOutside() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        CommonUrlFragment web = (CommonUrlFragment) open(home, 9);
        ShadowWebView shadow = shadowOf(web.webView);
        assertEquals("https://harbour-goods.example.com/blogs/lookbook", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory("https://harbour-goods.example.com/blogs/lookbook");
        shadow.pushEntryToHistory("https://harbour-goods.example.com/blogs/lookbook/rain");
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(web.webView, "https://harbour-goods.example.com/blogs/lookbook/rain", null);
        assertEquals(View.VISIBLE, web.navigationBar.getVisibility());
        web.backButton.performClick();
        assertEquals(1, shadow.getGoBackInvocations());

        assertFalse(client.shouldOverrideUrlLoading(web.webView, request("https://harbour-goods.example.com/pages/contact")));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, request("mailto:hello@harbour-goods.example.com")));
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("mailto:hello@harbour-goods.example.com", outside.getDataString());
    }

    /** A request of the web view for the link. */
    public static WebResourceRequest request(String url) {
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
