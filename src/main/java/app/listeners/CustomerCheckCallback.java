package app.listeners;

import app.analytics.BoolCallback2;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Passes the check result straight to onBasketChecked on the calling thread.
 */
public final class CustomerCheckCallback implements BoolCallback2 {
    public final CommonBasketActivity activity;

    public CustomerCheckCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override // app.analytics.BoolCallback2
    public final void onResult(boolean z) {
        this.activity.onBasketChecked(z);
    }
}
