/*
 * Opens the cart checkout's web page at its contact-information step in a web view with JavaScript
 * and DOM storage on. PickUpWebViewClient and the three click listeners are each given this
 * activity, and the web view is kept in a public field they can reach.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.base.util.ActivityFunction;

import app.listeners.ContinueButtonClickListener;
import app.listeners.PickUpStoreClickListener;
import app.listeners.PickUpWebViewClient;
import app.listeners.ShippingAddressClickListener;
import app.shop.core.R;

/**
 * The checkout's page of a pick-up order, with buttons that act on the page: the saved shipping
 * address, the saved pick-up store, and the page's own continue button.
 */
@ActivityFunction
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client gets this activity so it can react to the checkout's pages as they load.
        webView.setWebViewClient(new PickUpWebViewClient(this));
        findViewById(R.id.sectionShippingLy).setOnClickListener(new ShippingAddressClickListener(this));
        findViewById(R.id.sectionPickUpLy).setOnClickListener(new PickUpStoreClickListener(this));
        findViewById(R.id.continueBtn).setOnClickListener(new ContinueButtonClickListener(this));
        String url = BelritoApplication.instance.checkout.getWebUrl();
        // The step goes after any query the URL already has: a URL ending "?key=1" gets
        // "&step=contact_information", and one with no "?" gets "?step=contact_information".
        webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "step=contact_information");
    }
}
