/*
 * Keeps the showcase activity's controls in step with its web view. Page start shows the loading
 * view and tints the back and forward buttons by history. Page finish hides the loading view. Only
 * ordinary web links stay inside the web view.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import app.res.AppColors;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

public class ShowcaseWebViewClient extends WebViewClient {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseWebViewClient(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // History is read at page start, so each tint reflects the state as the new page begins: a
        // possible direction gets color_26, otherwise base_selected. showNavigationButtons is
        // called when either direction is possible, and nothing here hides the buttons again.
        if (this.activity.webView.canGoBack()) {
            this.activity.showNavigationButtons();
            this.activity.backButton.setColorFilter(ContextCompat.getColor(this.activity.context, AppColors.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            this.activity.backButton.setColorFilter(ContextCompat.getColor(this.activity.context, AppColors.base_selected), PorterDuff.Mode.SRC_IN);
        }
        if (this.activity.webView.canGoForward()) {
            this.activity.showNavigationButtons();
            this.activity.forwardButton.setColorFilter(ContextCompat.getColor(this.activity.context, AppColors.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            this.activity.forwardButton.setColorFilter(ContextCompat.getColor(this.activity.context, AppColors.base_selected), PorterDuff.Mode.SRC_IN);
        }
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (URLUtil.isNetworkUrl(request.getUrl().toString()) && !request.getUrl().toString().startsWith("https://play.google.com/")) {
            return super.shouldOverrideUrlLoading(webView, request);
        }
        CommonShowcaseUrlActivity.openExternalUrl(this.activity, request.getUrl());
        return true;
    }
}
