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
import app.startup.ResultCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;

/**
 * The LoyaltyLion loyalty page: the loyaltylion.html template as AppUtils.buildLoyaltyHtml fills
 * it. For a signed-in customer the backend's LoyaltyLion credentials (AppLoader.initLoyaltyLion)
 * are fetched first, so the page knows the customer.
 */
public class LoyaltyLionFragment extends BaseFragment {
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
            initCustomer((success, extras) -> webView.post(this::loadPage));
        } else {
            loadPage();
        }
    }

    /** Fetches the signed-in customer's credentials for the page. */
    public void initCustomer(ResultCallback callback) {
        AppLoader.initLoyaltyLion(callback);
    }

    public String buildHtml() {
        return AppUtils.buildLoyaltyHtml(context, null);
    }

    public void loadPage() {
        if (isAdded()) {
            webView.loadDataWithBaseURL(null, buildHtml(), "text/html", "utf-8", null);
        }
    }
}
