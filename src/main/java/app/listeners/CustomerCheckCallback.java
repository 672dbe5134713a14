package app.listeners;

import app.analytics.CustomerStatusCallback;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Passes the customer check result straight to onBasketChecked on the calling thread.
 */
public final class CustomerCheckCallback implements CustomerStatusCallback {
    public final CommonBasketActivity activity;

    public CustomerCheckCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean signedIn) {
        this.activity.onBasketChecked(signedIn);
    }
}
