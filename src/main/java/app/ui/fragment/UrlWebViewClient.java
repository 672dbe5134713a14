/*
 * Web view client for the in-app URL screen that keeps the progress view and the back and forward
 * button tints in step with page loads, and sends links the web view should not open to an outside
 * handler.
 */
package app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import app.res.AppColors;

import com.belrito.base.fragment.CommonUrlFragment;

public class UrlWebViewClient extends WebViewClient {

    public final CommonUrlFragment fragment;

    public UrlWebViewClient(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Checked on each page start: an available direction calls updateNavigation and gets
        // color_26, an unavailable one gets base_selected, so updateNavigation runs twice when
        // both directions are possible.
        if (fragment.webView.canGoBack()) {
            fragment.updateNavigation();
            fragment.backButton.setColorFilter(ContextCompat.getColor(fragment.getContext(), AppColors.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            fragment.backButton.setColorFilter(ContextCompat.getColor(fragment.getContext(), AppColors.base_selected), PorterDuff.Mode.SRC_IN);
        }
        if (fragment.webView.canGoForward()) {
            fragment.updateNavigation();
            fragment.forwardButton.setColorFilter(ContextCompat.getColor(fragment.getContext(), AppColors.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            fragment.forwardButton.setColorFilter(ContextCompat.getColor(fragment.getContext(), AppColors.base_selected), PorterDuff.Mode.SRC_IN);
        }
        // Shown last on start and hidden in onPageFinished after the default handling.
        fragment.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Example: an https page elsewhere stays in the web view via the default handling, while a
        // tel: link, or any page under the Play Store address, falls through.
        if (URLUtil.isNetworkUrl(webResourceRequest.getUrl().toString()) && !webResourceRequest.getUrl().toString().startsWith("https://play.google.com/")) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        // Non-web and Play Store links are handed off outside the web view
        CommonUrlFragment.openExternalUrl(fragment, webResourceRequest.getUrl());
        return true;
    }
}
