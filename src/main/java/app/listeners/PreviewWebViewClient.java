/*
 * Drives the preview web view. Each page start shows the activity's loading view. Each page finish
 * passes window.location.href to onUrlChange on the JavaScript interface named android. Links are
 * intercepted by their URL text.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.AppUtils;

import com.belrito.base.activity.CommonPreviewWebViewActivity;

public class PreviewWebViewClient extends WebViewClient {
    public final CommonPreviewWebViewActivity activity;

    public PreviewWebViewClient(CommonPreviewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        webView.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Any URL whose text contains product, order or discount anywhere, case-sensitively, goes
        // to AppUtils.openLink and is kept out of the web view; a query parameter named discount
        // matches too.
        if (request.getUrl().toString().contains("product") || request.getUrl().toString().contains("order") || request.getUrl().toString().contains("discount")) {
            AppUtils.openLink(this.activity.context, request.getUrl().toString());
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }
}
