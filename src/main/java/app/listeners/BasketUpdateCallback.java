package app.listeners;

import app.startup.ChatCallback;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * Forwards a basket result to the activity along with the reloadFlag captured at construction. The
 * result is passed on the caller's thread.
 */
public final class BasketUpdateCallback implements ChatCallback {
    public final CommonBasketActivity activity;
    public final boolean reloadFlag;

    public BasketUpdateCallback(CommonBasketActivity commonBasketActivity, boolean z) {
        this.activity = commonBasketActivity;
        this.reloadFlag = z;
    }

    @Override // app.startup.ChatCallback
    public final void onResult(boolean z, Object[] objArr) {
        this.activity.onBasketResult(this.reloadFlag, z, objArr);
    }
}
