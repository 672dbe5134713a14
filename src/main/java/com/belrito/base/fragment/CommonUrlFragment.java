package com.belrito.base.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.FileChooserChromeClient;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.Menu;
import app.shop.core.model.MenuItem;
import app.ui.fragment.UrlWebViewClient;
import io.realm.Realm;

/**
 * The web page of a URL menu entry (key "url"; argument "menuId") in an in-app browser with back
 * and forward buttons; links it can't show open outside the app. A file input of the page opens
 * the system's file chooser (FileChooserChromeClient), whose answer comes back here (request 100).
 */
public class CommonUrlFragment extends BaseFragment {
    public WebView webView;
    public View progressView;
    public View navigationBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public FileChooserChromeClient chromeClient;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_url, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        progressView = view.findViewById(R.id.url_progress);
        navigationBar = view.findViewById(R.id.webViewBottomToolbarLayout);
        backButton = view.findViewById(R.id.webViewToolbarGoBackButtonIv);
        forwardButton = view.findViewById(R.id.webViewToolbarGoNextButtonIv);
        backButton.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        forwardButton.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlWebViewClient(this));
        chromeClient = new FileChooserChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        MenuItem menu = getArguments() == null ? null : ApiHelper.findMenuItemById(Realm.getDefaultInstance(), getArguments().getString("menuId"));
        if (menu instanceof Menu && ((Menu) menu).getUrl() != null) {
            webView.loadUrl(((Menu) menu).getUrl());
        }
    }

    /** The files chosen for the page's file input (none when the chooser was left). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && chromeClient.fileCallback != null) {
            chromeClient.fileCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[]{data.getData()} : null);
            chromeClient.fileCallback = null;
        }
    }

    /** Shows the back and forward buttons once the page has a history to move in. */
    public void updateNavigation() {
        navigationBar.setVisibility(View.VISIBLE);
    }

    /** Opens the link with the app the system chooses for it. */
    public static void openExternalUrl(CommonUrlFragment fragment, Uri uri) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
            // no app takes the link: it stays unopened
        }
    }
}
