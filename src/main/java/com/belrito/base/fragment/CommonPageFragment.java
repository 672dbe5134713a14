/*
 * Looks up the menu entry named by the "menuId" argument and follows it to the stored ShopPage
 * whose id is that entry's page id. The page body is styled and loaded into a WebView, with the
 * page URL as base. The web view then fades from transparent to opaque over 300 ms, with
 * PageAnimationListener receiving the animation events; isLoading and loadingView are public for
 * such helpers. A missing argument, entry or page hides the loading view and clears isLoading
 * straight away.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nineoldandroids.animation.ObjectAnimator;

import app.analytics.AppUtils;
import app.network.ApiHelper;
import app.shop.core.R;
import app.shop.core.model.Menu;
import app.shop.core.model.MenuItem;
import app.shop.core.model.ShopPage;
import app.ui.fragment.PageAnimationListener;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * A shop page of the menu (PAGE entries, key "page"; argument "menuId"): the page the entry names,
 * as the start-up load stored it, fades in over the loading view.
 */
public class CommonPageFragment extends BaseFragment {
    public View loadingView;
    public boolean isLoading = true;
    public WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.page_progress);
        webView = view.findViewById(R.id.page_web_view);
        MenuItem menu = getArguments() == null ? null : ApiHelper.findMenuItemById(Realm.getDefaultInstance(), getArguments().getString("menuId"));
        // Only a Menu carries a page id, so a null entry or any other MenuItem kind ends with no
        // page.
        ShopPage page = menu instanceof Menu
                ? new RealmQuery<>(Realm.getDefaultInstance(), ShopPage.class).equalTo("id", ((Menu) menu).getShopifyPageUniqueId()).findFirst() : null;
        if (page == null) {
            loadingView.setVisibility(View.GONE);
            isLoading = false;
            return;
        }
        // Using the page URL as base lets relative links and images in the body resolve against
        // the shop's page address.
        webView.loadDataWithBaseURL(page.url, AppUtils.buildStyledHtml(page.body), "text/html", "utf-8", null);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(webView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.addListener(new PageAnimationListener(this));
        fadeIn.start();
    }
}
