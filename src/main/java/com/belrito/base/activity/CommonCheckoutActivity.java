package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrito.BelritoApplication;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.ShopneyProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.analytics.AppUtils;
import app.analytics.CheckoutWebViewClient;
import app.analytics.DialogHelper;
import app.analytics.MainThreadResultListener;
import app.network.ApiHelper;
import app.res.AppStrings;
import app.shop.core.R;
import app.shop.core.model.event.CheckoutEvent;
import app.shop.core.model.event.CheckoutStepEvent;
import app.startup.ApiResultCallback;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

/**
 * The checkout of the cart: the shipping step (CommonShippingFragment) over the payment step
 * (CommonPaymentFragment, the card form). The shop's Google Pay, when its payment settings offer
 * it, opens PayWithGPayActivity. A card stored in the card vault pays the checkout, and the
 * placed order is handled as the web checkout's is (CheckoutWebViewClient.handleCheckoutCompletion).
 */
@ActivityFunction
public class CommonCheckoutActivity extends BelritoBaseActivity {
    /** Shown while the checkout's page works (shipping step). */
    public ShopneyProgressBar progressView;
    /** Covers the screen while the payment is sent. */
    public View loadingView;
    public View googlePayButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        progressView = findViewById(R.id.progressBar);
        loadingView = findViewById(R.id.progressLy);
        googlePayButton = findViewById(R.id.gpay_btn);
        googlePayButton.setOnClickListener(v -> startActivity(new Intent(context, PayWithGPayActivity.class)));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AppUtils.createFragment("payment", false, this, null)).commitNow();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AppUtils.createFragment("shipping", false, this, null)).addToBackStack("shipping").commit();
        }

        StringBuilder text = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(text);
        ApiHelper.buildCheckoutQuery(root);
        text.append('}');
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(response -> ApiHelper.handleCheckoutResponse((success, data) -> {
            if (success && data[1] != null && ((List<?>) data[1]).contains("GOOGLE_PAY")) {
                runOnUiThread(() -> googlePayButton.setVisibility(View.VISIBLE));
            }
        }, (GraphCallResult) response));
    }

    /** The checkout's page reached its shipping method or payment: the payment step follows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckoutStep(CheckoutStepEvent event) {
        if ("shipping".equals(event.step)) {
            getSupportFragmentManager().popBackStack("shipping", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The card is in the card vault: the checkout is paid with it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckoutEvent(CheckoutEvent event) {
        if (!"payment".equals(event.step)) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        ApiHelper.completeCheckout((String) event.data, paymentResult(this, loadingView));
    }

    /**
     * The storefront's answer to a payment made on the screen (card here, Google Pay in
     * PayWithGPayActivity): a paid checkout is placed as the web checkout's order is; a refusal
     * hides the loading cover, if any, and is shown.
     */
    public static ApiResultCallback paymentResult(BelritoBaseActivity screen, @Nullable View loadingView) {
        CheckoutWebViewClient order = new CheckoutWebViewClient(screen, null);
        return (success, data) -> {
            if (success) {
                ApiHelper.checkOrderStatus(BelritoApplication.instance.checkout.getId(), new MainThreadResultListener(order));
            } else {
                screen.runOnUiThread(() -> {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    new DialogHelper(screen).showErrorDialog(screen.getString(AppStrings.ann_error_has_occured),
                            data != null && data.length > 0 && data[0] != null ? (String) data[0] : screen.getString(AppStrings.ann_error_has_occured),
                            screen.getString(AppStrings.button_title_ok).toUpperCase(), null, false);
                });
            }
        };
    }

    /** Back from Google Pay left unpaid, which drops the checkout: the basket makes it again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (BelritoApplication.instance.checkout == null) {
            startActivity(new Intent(context, AppUtils.findActivityClass("basket", false)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }
}
