/*
 * Steps a hosted checkout page inside a WebView, reacting to each finished page load by its URL.
 * On the payment or shipping-method step it hides the loading view and clears the title. On the
 * contact-information step it clicks the pick-up delivery option by script. ScriptCallback then
 * clicks the saved pick-up location, and AddressWebViewHandler shows the pick-up list. Each script
 * starts only from the callback of the previous one, which keeps the steps in order.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.AppUtils;

import com.belrito.base.activity.CommonChooseAdressActivity;

public class CheckoutWebViewClient extends WebViewClient {
    public final CommonChooseAdressActivity activity;

    public CheckoutWebViewClient(final CommonChooseAdressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("finishUrl", url);
        // URLs are matched by substring, so a URL such as ...?step=payment&lang=en still matches.
        // A URL for any other step leaves the loading view as it is.
        if (url.contains("step=payment") || url.contains("step=shipping_method")) {
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.updateTitle("");
        } else if (url.contains("step=contact_information")) {

            // The click selects the pick-up delivery radio input on the page. The next script
            // waits for this one to return, through ScriptCallback.
            this.activity.checkoutWebView
                    .evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new ScriptCallback(this));
        }
        super.onPageFinished(view, url);
    }

    /**
     * Selects the saved pick-up location once the pick-up delivery option has been clicked.
     */
    static class ScriptCallback implements ValueCallback {
        public final CheckoutWebViewClient outer;

        public ScriptCallback(final CheckoutWebViewClient outer) {
            this.outer = outer;
        }

        @Override
        public void onReceiveValue(final Object response) {
            this.outer.activity.runOnUiThread(() -> {
                // The null check skips the second click when the activity no longer holds a
                // WebView at the time the callback runs.
                if (CommonChooseAdressActivity.getCheckoutWebView(this.outer.activity) != null) {
                    // The immediately invoked function wraps the click. The CSS selector matches
                    // the pick-up input whose value equals the saved handle, for example
                    // value="store-a".
                    CommonChooseAdressActivity.getCheckoutWebView(this.outer.activity)
                            .evaluateJavascript("(function() { "
                                            + "document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\""
                                            + AppUtils.getSelectedPickUpHandle() + "\"]').click()})()",
                                    new AddressWebViewHandler(this));
                }
            });
        }
    }

}
