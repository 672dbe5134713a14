/*
 * Runs once a checkout page script has been evaluated. It makes the pick-up location list visible
 * on the address activity, which it reaches through the parent ScriptCallback. The script's
 * returned value is ignored.
 */
package app.listeners;

import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.base.activity.CommonChooseAdressActivity;

public class AddressWebViewHandler implements ValueCallback {
    public final CheckoutWebViewClient.ScriptCallback parent;

    public AddressWebViewHandler(final CheckoutWebViewClient.ScriptCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onReceiveValue(final Object response) {
        // The visibility change is posted through runOnUiThread, so it runs on the UI thread
        // whatever thread delivers the value.
        this.parent.outer.activity.runOnUiThread(
                () -> CommonChooseAdressActivity.getPickUpRecycler(this.parent.outer.activity)
                        .setVisibility(View.VISIBLE));
    }
}
