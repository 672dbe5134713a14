package com.belrito.base.fragment.loyalty;

import app.analytics.AppUtils;
import app.startup.AppLoader;
import app.startup.ResultCallback;

/**
 * The Smile.io loyalty page: the smile.html template as AppUtils.buildSmileHtml fills it. For a
 * signed-in customer the backend's Smile token (AppLoader.initSmile) is fetched first; the page
 * is shown as LoyaltyLionFragment shows its own.
 */
public class SmileIOFragment extends LoyaltyLionFragment {

    @Override
    public void initCustomer(ResultCallback callback) {
        AppLoader.initSmile(callback);
    }

    @Override
    public String buildHtml() {
        return AppUtils.buildSmileHtml(context, null);
    }
}
