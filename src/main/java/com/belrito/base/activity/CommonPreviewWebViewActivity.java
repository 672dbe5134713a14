package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.Collections;

import app.listeners.PreviewWebViewClient;
import app.shop.core.R;

import com.belrito.BelritoApplication;

/**
 * A page of the preview app (extra "from": the page's name under the preview_pages_url setting),
 * opened with the owner's preview token. The page reports each location it reaches to the
 * "android" interface, which ends the loading view; product, order and discount links open
 * outside.
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public View loadingView;
    public WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_web_view);
        loadingView = findViewById(R.id.preview_web_progress);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new PreviewWebViewClient(this));
        webView.loadUrl(getString(R.string.preview_pages_url) + extras.getString("from"),
                Collections.singletonMap("Authorization", "Bearer " + BelritoApplication.instance.previewAccessToken));
    }

    /** Called by the page with its location once it has loaded. */
    @JavascriptInterface
    public void onUrlChange(String url) {
        runOnUiThread(() -> loadingView.setVisibility(View.GONE));
    }
}
