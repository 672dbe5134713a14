package com.belrito.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.listeners.ShareClickListener;
import app.listeners.ShowcaseAnimatorListener;
import app.listeners.ShowcaseWebViewClient;
import app.shop.base.R;

/**
 * The web page of a showcase URL item (extras url and title): the page in a web view with a
 * loading indicator, back and forward buttons once the page has history, and a menu that shares
 * the page.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public WebView webView;
    public View loadingView;
    public ImageView backButton;
    public ImageView forwardButton;
    /** The bar of the back and forward buttons. */
    public View navigationView;
    /** The menu with the share row. */
    public View popupView;
    public boolean popupVisible;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_url);
        webView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.webViewToolbarGoBackButtonIv);
        forwardButton = findViewById(R.id.webViewToolbarGoNextButtonIv);
        navigationView = findViewById(R.id.webViewBottomToolbarLayout);
        popupView = findViewById(R.id.popupView);
        if (extras != null && extras.getString("title") != null) {
            ((TextView) findViewById(R.id.titleTv)).setText(extras.getString("title"));
        }
        findViewById(R.id.closeBtn).setOnClickListener(v -> finish());
        findViewById(R.id.moreBtn).setOnClickListener(v -> togglePopup());
        findViewById(R.id.shareBtn).setOnClickListener(new ShareClickListener(this));
        backButton.setOnClickListener(v -> webView.goBack());
        forwardButton.setOnClickListener(v -> webView.goForward());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ShowcaseWebViewClient(this));
        String url = extras != null ? extras.getString("url") : null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void showNavigationButtons() {
        navigationView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the menu, or fades it out; ShowcaseAnimatorListener hides it when the fade ends.
     */
    public void togglePopup() {
        if (popupVisible) {
            YoYo.with(Techniques.FadeOut).duration(200).withListener(new ShowcaseAnimatorListener(this)).playOn(popupView);
        } else {
            popupVisible = true;
            popupView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(200).playOn(popupView);
        }
    }

    /**
     * Opens a link the web view does not show (another scheme, a Play Store page) in the app
     * that handles it; without one the tap does nothing.
     */
    public static void openExternalUrl(CommonShowcaseUrlActivity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no app for the link
        }
    }
}
