/*
 * Shows a titled HTML text, taken from the arguments, in an ObservableWebView. The title goes to
 * the toolbar through a TitleChangedEvent, and the content is wrapped by AppUtils.buildStyledHtml
 * before loading. FooterWebViewClient and FooterScrollListener are both built with this fragment,
 * and the static getProgressView exposes the private progress view to code outside the class.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.event.TitleChangedEvent;
import app.ui.fragment.FooterScrollListener;
import app.ui.fragment.FooterWebViewClient;

import com.belrito.base.view.ObservableWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * A text of the shop shown as a web page (key "footerDetail"; arguments "title" for the toolbar
 * and "content", the text's HTML).
 */
public class CommonFooterDetailFragment extends BaseFragment {
    private View progressView;
    public ObservableWebView webView;

    public static View getProgressView(CommonFooterDetailFragment fragment) {
        return fragment.progressView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_footer_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = view.findViewById(R.id.footer_progress);
        webView = view.findViewById(R.id.footer_web_view);
        webView.setWebViewClient(new FooterWebViewClient(this));
        webView.setOnScrollChangedListener(new FooterScrollListener(this));
        // Without arguments, neither the title nor the page is set, and the web view stays blank.
        Bundle args = getArguments();
        if (args != null) {
            EventBus.getDefault().post(new TitleChangedEvent(args.getString("title")));
            // With a null base URL the page gets about:blank as its origin, so relative links in
            // the content have nothing to resolve against.
            webView.loadDataWithBaseURL(null, AppUtils.buildStyledHtml(args.getString("content")), "text/html", "utf-8", null);
        }
    }
}
