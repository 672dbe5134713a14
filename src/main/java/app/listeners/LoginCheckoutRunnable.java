package app.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.network.ApiHelper;
import io.realm.Realm;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;

/**
 * Hides the loading view, then continues to checkout only when proceed is true (reported with
 * the shop's checkout type and the checkout's total).
 */
public class LoginCheckoutRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean proceed;

    public LoginCheckoutRunnable(CommonLoginActivity activity, boolean proceed) {
        this.activity = activity;
        this.proceed = proceed;
    }

    @Override
    public void run() {
        this.activity.loadingView.setVisibility(View.GONE);
        if (this.proceed) {
            AnalyticsTracker.getInstance().trackCheckoutType(ApiHelper.getShopConfig(Realm.getDefaultInstance()).checkoutType,
                    AppUtils.parseFloatSafe(BelritoApplication.instance.checkout.getTotalPriceV2().getAmount()));
            // A web checkout opens the web screen rather than the address chooser screen.
            if (AppUtils.isWebCheckout()) {
                Intent intent = new Intent(this.activity.context, CommonWebCheckoutActivity.class);
                this.activity.startActivity(intent);
            } else {
                Intent intent = new Intent(this.activity.context, CommonChooseAdressActivity.class);
                this.activity.startActivity(intent);
            }
            // Login is closed only after the next screen starts. When proceed is false it stays
            // open.
            this.activity.finish();
        }
    }
}
