/*
 * Runs after the script that picks the saved pick-up location on the checkout page: it reveals the
 * checkout web view container and, for local pick-up, presses the page's continue button one
 * second later while recording the delivery type.
 */
package app.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import app.analytics.AppUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public class ShippingScriptCallback implements ValueCallback {
    public final ShippingWebViewClient.PickUpCallback callbackHolder;

    public ShippingScriptCallback(ShippingWebViewClient.PickUpCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onReceiveValue(Object value) {
        // Shown for any script result, whether or not local pick-up is active.
        callbackHolder.client.fragment.webViewContainer.setVisibility(View.VISIBLE);
        CommonShippingFragment fragment = callbackHolder.client.fragment;
        if (fragment.isLocalPickUp) {
            ((CommonCheckoutActivity) fragment.getActivity()).progressView.setVisibility(View.VISIBLE);
            // Give the page time to apply the pick-up selection before continuing
            new Handler().postDelayed(() -> callbackHolder.client.fragment.webView.loadUrl("javascript:document.querySelector('#continue_button').click()"), 1000L);
            // Saved at once, before the delayed continue click runs.
            AppUtils.saveCheckoutDeliveryType(BelritoApplication.instance.checkoutDeliveryType);
        }
    }
}
