package app.listeners;

import app.startup.ApiResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Takes the storefront's answer to the cart before checkout to the holder on the UI thread.
 */
public final class CheckoutCartCallback implements ApiResultCallback {
    public final CommonBasketActivity.BasketResultCallback holder;

    public CheckoutCartCallback(CommonBasketActivity.BasketResultCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(final boolean success, final Object[] data) {
        // Handling always runs on the holder activity's UI thread. Only the success flag is passed
        // on, and data is dropped.
        this.holder.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                holder.handleResult(success);
            }
        });
    }
}
