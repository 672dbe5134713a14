package app.listeners;

import app.startup.ChatCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class CheckoutCartCallback implements ChatCallback {
    public final CommonBasketActivity.BasketResultCallback holder;

    public CheckoutCartCallback(CommonBasketActivity.BasketResultCallback basketResultCallback) {
        this.holder = basketResultCallback;
    }

    @Override // app.startup.ChatCallback
    public final void onResult(final boolean z, final Object[] objArr) {
        // Handling always runs on the holder activity's UI thread. Only the success flag is passed
        // on, and objArr is dropped.
        final CommonBasketActivity.BasketResultCallback basketResultCallback = this.holder;
        basketResultCallback.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                basketResultCallback.handleResult(z);
            }
        });
    }
}
