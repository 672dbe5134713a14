package app.listeners;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.AppUtils;

import com.belrito.base.activity.CommonPreviewWebViewActivity;

public class PreviewWebViewClient extends WebViewClient {
    public final CommonPreviewWebViewActivity activity;

    public PreviewWebViewClient(CommonPreviewWebViewActivity commonPreviewWebViewActivity) {
        this.activity = commonPreviewWebViewActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        // Asks the page to report its location to the JavaScript object registered as "android".
        // Without that interface, the call does nothing.
        webView.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The loading view is shown on every page start. This client never hides it.
        this.activity.loadingView.setVisibility(0);
        super.onPageStarted(webView, str, bitmap);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // A URL containing "product", "order" or "discount" anywhere, including in its query
        // string, goes to openLink and is not loaded in this web view.
        if (webResourceRequest.getUrl().toString().contains("product") || webResourceRequest.getUrl().toString().contains("order") || webResourceRequest.getUrl().toString().contains("discount")) {
            AppUtils.openLink(this.activity.context, webResourceRequest.getUrl().toString());
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
