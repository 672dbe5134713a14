package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.ShopneyProgressBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AppUtils;
import app.analytics.CheckoutWebViewClient;
import app.listeners.WebCheckoutAnimatorListener;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.Customer;
import io.realm.Realm;

/**
 * The web checkout of the cart (started without extras after a checkout sign-in, or from the
 * basket): the checkout's pages in a web view, whose CheckoutWebViewClient sees the order placed.
 * Back asks before the checkout is left (popupView).
 */
@ActivityFunction
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    public ShopneyProgressBar progressBar;
    public View popupView;
    public boolean popupVisible;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_checkout);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        popupView = findViewById(R.id.popupLy);
        findViewById(R.id.popupYesBtn).setOnClickListener(v -> finish());
        findViewById(R.id.popupNoBtn).setOnClickListener(v -> hidePopup());

        webView.setWebViewClient(new CheckoutWebViewClient(this, progressBar));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        AppUtils.appendAppUserAgent(webView);
        // a signed-in customer's token signs the checkout's pages in; a guest's pages keep no cookies
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        String url = BelritoApplication.instance.checkout.getWebUrl();
        if (BelritoApplication.instance.loggedIn && customer != null && !TextUtils.isEmpty(customer.getAccessToken())) {
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Shopify-Customer-Access-Token", customer.getAccessToken());
            webView.loadUrl(url, headers);
        } else {
            AppUtils.clearCookies(this);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (popupVisible) {
            hidePopup();
        } else {
            popupView.setAlpha(1F);
            popupView.setVisibility(View.VISIBLE);
            popupVisible = true;
        }
    }

    /** Fades the question out; WebCheckoutAnimatorListener hides it at the end. */
    public void hidePopup() {
        YoYo.with(Techniques.FadeOut).duration(300).withListener(new WebCheckoutAnimatorListener(this)).playOn(popupView);
    }
}
