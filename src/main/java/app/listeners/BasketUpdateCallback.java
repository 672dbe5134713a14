/*
 * Forwards an API result, with the reload flag fixed at construction, to the basket activity's
 * onBasketResult on whatever thread calls onResult, passing data through unchanged.
 */
package app.listeners;

import app.startup.ApiResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketUpdateCallback implements ApiResultCallback {
    public final CommonBasketActivity activity;
    public final boolean reloadFlag;

    public BasketUpdateCallback(CommonBasketActivity activity, boolean reloadFlag) {
        this.activity = activity;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public final void onResult(boolean success, Object[] data) {
        this.activity.onBasketResult(this.reloadFlag, success, data);
    }
}
