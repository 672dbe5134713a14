package com.belrito.base.fragment.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.shop.core.R;
import app.startup.AppLoader;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;

/**
 * The Smile.io loyalty page: the smile.html template as AppUtils.buildSmileHtml fills it. For a
 * signed-in customer the backend's Smile token (AppLoader.initSmile) is fetched first.
 */
public class SmileIOFragment extends BaseFragment {
    public WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loyalty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.loyalty_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        if (BelritoApplication.instance.loggedIn) {
            AppLoader.initSmile((success, extras) -> webView.post(this::loadPage));
        } else {
            loadPage();
        }
    }

    public void loadPage() {
        if (isAdded()) {
            webView.loadDataWithBaseURL(null, AppUtils.buildSmileHtml(context, null), "text/html", "utf-8", null);
        }
    }
}
