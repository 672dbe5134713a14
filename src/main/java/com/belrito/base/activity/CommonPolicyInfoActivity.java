/*
 * Shows a policy's title and loads its page, both taken from the launch extras, with JavaScript
 * left at the web view's default setting.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.shop.core.R;

/**
 * A shop policy's page: its title and its web page (extras "title", "policyUrl").
 */
public class CommonPolicyInfoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_info);
        ((TextView) findViewById(R.id.policy_title)).setText(extras.getString("title"));
        webView = findViewById(R.id.policy_web_view);
        // A plain WebViewClient keeps links tapped on the page inside this web view instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("policyUrl"));
    }
}
