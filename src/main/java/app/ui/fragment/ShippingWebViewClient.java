/*
 * Drives the shipping step of a web checkout by watching finished page URLs. On the
 * contact-information page it clicks the pick-up delivery option, PickUpCallback then selects the
 * saved pick-up location, and ShippingScriptCallback continues the page; once a payment or
 * shipping-method page loads, the checkout progress view is hidden and a "shipping" step event is
 * posted.
 */
package app.ui.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.AppUtils;
import app.shop.core.model.event.CheckoutStepEvent;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;

public class ShippingWebViewClient extends WebViewClient {

    public final CommonShippingFragment fragment;

    public ShippingWebViewClient(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        try {
            Log.i("finishUrl", url);
            // Matching is by substring, so a URL whose query holds step=shipping_method takes this
            // branch whatever comes before it.
            if (url.contains("step=payment") || url.contains("step=shipping_method")) {
                if (fragment.getActivity() != null) {
                    ((CommonCheckoutActivity) fragment.getActivity()).progressView.setVisibility(View.GONE);
                } else {
                    // Without an activity the method returns here, so neither the step event nor
                    // super.onPageFinished runs.
                    return;
                }
                EventBus.getDefault().post(new CheckoutStepEvent("shipping"));
            } else if (url.contains("step=contact_information") && fragment.webView != null) {
                PickUpCallback pickUpCallback = new PickUpCallback();
                // The script's own result is not read; the callback only chains the next script
                // once this one finishes.
                fragment.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", pickUpCallback);
            }
            super.onPageFinished(webView, url);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    // After the pick-up delivery option is clicked, selects the saved pick-up location on the page
    public class PickUpCallback implements ValueCallback<String> {
        /**
         * Gives scripts started from here, such as ShippingScriptCallback, a path back to this
         * client and its fragment.
         */
        public final ShippingWebViewClient client = ShippingWebViewClient.this;

        @Override
        public void onReceiveValue(String value) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(() -> {
                    if (CommonShippingFragment.getCheckoutWebView(client.fragment) != null) {
                        // The saved handle is inserted into the selector's value match, so the
                        // radio button with exactly that handle is clicked.
                        CommonShippingFragment.getCheckoutWebView(client.fragment).evaluateJavascript("(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" + AppUtils.getSelectedPickUpHandle() + "\"]').click()})()", new ShippingScriptCallback(this));
                    }
                });
            }
        }
    }

}
