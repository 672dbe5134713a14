package app.listeners;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import app.res.AppColors;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

/**
 * Controls the showcase loading indicator and the back/forward button tints, and sends non-web
 * links outside the web view.
 */
public class ShowcaseWebViewClient extends WebViewClient {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseWebViewClient(CommonShowcaseUrlActivity commonShowcaseUrlActivity) {
        this.activity = commonShowcaseUrlActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.activity.loadingView.setVisibility(8);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // color_26 marks a direction that is available and base_selected one that is not.
        // Navigation buttons are shown when either direction is available and are never hidden
        // here.
        if (this.activity.webView.canGoBack()) {
            this.activity.showNavigationButtons();
            CommonShowcaseUrlActivity commonShowcaseUrlActivity = this.activity;
            commonShowcaseUrlActivity.backButton.setColorFilter(ContextCompat.getColor(commonShowcaseUrlActivity.context, AppColors.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            CommonShowcaseUrlActivity commonShowcaseUrlActivity2 = this.activity;
            commonShowcaseUrlActivity2.backButton.setColorFilter(ContextCompat.getColor(commonShowcaseUrlActivity2.context, AppColors.base_selected), PorterDuff.Mode.SRC_IN);
        }
        if (this.activity.webView.canGoForward()) {
            this.activity.showNavigationButtons();
            CommonShowcaseUrlActivity commonShowcaseUrlActivity3 = this.activity;
            commonShowcaseUrlActivity3.forwardButton.setColorFilter(ContextCompat.getColor(commonShowcaseUrlActivity3.context, AppColors.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            CommonShowcaseUrlActivity commonShowcaseUrlActivity4 = this.activity;
            commonShowcaseUrlActivity4.forwardButton.setColorFilter(ContextCompat.getColor(commonShowcaseUrlActivity4.context, AppColors.base_selected), PorterDuff.Mode.SRC_IN);
        }
        // The indicator appears after the tints are set and is hidden again in onPageFinished.
        this.activity.loadingView.setVisibility(0);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Only http and https URLs stay in the web view. Play Store web links and every other
        // scheme go to openExternalUrl, and returning true stops the load here.
        if (URLUtil.isNetworkUrl(webResourceRequest.getUrl().toString()) && !webResourceRequest.getUrl().toString().startsWith("https://play.google.com/")) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        CommonShowcaseUrlActivity.openExternalUrl(this.activity, webResourceRequest.getUrl());
        return true;
    }
}
