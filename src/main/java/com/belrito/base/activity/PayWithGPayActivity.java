/*
 * Runs a Google Pay checkout. onCreate builds a production PaymentsClient and starts a readiness
 * check. When that check completes, onReadyToPay loads the checkout state and calls requestPayment
 * straight away; requestPayment builds the payment data request and passes loadPaymentData to
 * AutoResolveHelper under LOAD_PAYMENT_DATA_REQUEST_CODE. The outcome returns through
 * onActivityResult. There, OK turns the wallet token into a checkout completion, cancel leaves the
 * screen, and an error opens a retry-or-cancel dialog. Every exit through onBackPressed calls
 * AppUtils.clearUserSession before the activity finishes.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.res.AnimResources;
import app.res.AppDrawables;
import app.res.AppLayouts;
import app.res.AppStrings;
import app.res.ResourceIds;
import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.network.ApiHelper;
import app.generated.outline.support.ViewHelpers;

import com.shopify.buy3.Storefront;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.belrito.BelritoApplication;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;

import io.realm.Realm;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayWithGPayActivity extends BelritoBaseActivity {
    /**
     * onActivityResult acts only on results that carry this code, so the value must match the one
     * passed to AutoResolveHelper.resolveTask.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 42;

    /**
     * Assigned in onCreate before the readiness task starts. Both isReadyToPay and loadPaymentData
     * go through this client.
     */
    public PaymentsClient paymentsClient;
    /**
     * Looked up only in onReadyToPay, so it stays null until the readiness task has completed. The
     * dialog's retry passes it to requestPayment, which does not read its argument.
     */
    public View gpayButton;
    /**
     * Holds a fresh Storefront.MailingAddressInput until onReadyToPay replaces it, possibly later from an asynchronous
     * callback.
     */
    public Storefront.MailingAddressInput checkoutState =new Storefront.MailingAddressInput();;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayouts.activity_gpay);
        overridePendingTransition(AnimResources.slide_in_down, AnimResources.fade_out);

        //初始化支付客户端
        //Wallet.getPaymentsClient 参数  (this 、env )
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build();
        // ENVIRONMENT_PRODUCTION makes the client use real wallets and real payment credentials,
        // not the test environment.
        paymentsClient = Wallet.getPaymentsClient(this, walletOptions);

        //通过 JSONObject 判断 Google Pay（paymentsClient） 是否能用
        JSONObject isReadyToPayJson = null;
        // The readiness request is the base request plus the base card method. If building the
        // JSON throws, isReadyToPayJson becomes null and the readiness check never starts.
        // onReadyToPay and the payment sheet are then never reached.
        try {
            isReadyToPayJson = ApiHelper.getBaseRequest();
            isReadyToPayJson.put("allowedPaymentMethods", new JSONArray().put(ApiHelper.getBaseCardPaymentMethod()));
        } catch (JSONException e) {
            isReadyToPayJson = null;
        }
        if (isReadyToPayJson != null) {
            IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
            if (request != null) {
                Task<Boolean> task = paymentsClient.isReadyToPay(request);
                // The listener runs on completion whether the task succeeded or failed, and
                // receives the task itself rather than its result.
                task.addOnCompleteListener(this::onReadyToPay);

            }
        }
    }

    /**
     * 判断能否用 Google Pay
     *
     * @param task
     */
    public void onReadyToPay(Task<Boolean> task) {
        try {
            gpayButton =findViewById(ResourceIds.gpayBtn);

            // With a stored account, the checkout state is fetched asynchronously and replaces
            // checkoutState only on success with non-null results, converting the first result.
            // Without an account, the application's checkout state is used at once.
            if (ApiHelper.getAccount(Realm.getDefaultInstance()) != null) {
                ApiHelper.loadCheckoutState(ApiHelper.getAccount(Realm.getDefaultInstance()).getAccountId(), (success, results) -> {
                    if (success && results != null) {
                        checkoutState = AppUtils.toTrackingData(results[0]);
                    }
                });
            } else {
                checkoutState = BelritoApplication.instance.getCheckoutState();
            }

            //主动点击 gpayButton 来来发起支付
            requestPayment(gpayButton);
            // Read only after requestPayment has already been called. An ApiException thrown here
            // is caught, and only its status code is read.
            boolean result = task.getResult(ApiException.class);
        } catch (ApiException e) {
            e.getStatusCode();
        }

    }

    /**
     * 点击 Google 的支付按钮，调起支付，先进行 Google  Pay 的渠道进行账户支付的验证
     *
     * @param view
     */
    public void requestPayment(View view) {
        //通过 PaymentDataRequest.fromJson(PaymentData request)
        //需要的 PaymentData request 由 PaymentDataRequest 可以获得，而 PaymentDataRequest 的 json参数由 ApiHelper 进行构建
        JSONObject paymentDataRequestJson = null;
        // The payment request is the base request plus the card payment method, the transaction
        // info and a merchantInfo object with a fixed merchantName. Any JSONException makes
        // requestPayment return without launching anything.
        try {
            paymentDataRequestJson = ApiHelper.getBaseRequest();
            paymentDataRequestJson.put(
                    "allowedPaymentMethods", new JSONArray().put(ApiHelper.getCardPaymentMethod()));
            paymentDataRequestJson.put("transactionInfo", ApiHelper.getTransactionInfo());
            paymentDataRequestJson.put(
                    "merchantInfo",
                    new JSONObject().put("merchantName", "Demo Store")
            );
        } catch (JSONException e) {
            paymentDataRequestJson = null;
        }
        if (paymentDataRequestJson == null) {
            return;
        }
        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
        if (request != null) {
            // resolveTask shows the Google Pay sheet when user input is needed and delivers the
            // outcome to onActivityResult with LOAD_PAYMENT_DATA_REQUEST_CODE. If fromJson returns
            // null, nothing is launched.
            AutoResolveHelper.resolveTask(
                    //paymentsClient （支付的渠道）
                    paymentsClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    /**
     * 调起 Google pay，从私有界面跳转到系统界面验证账户支付的信息，并把被点击的 requestPayment 的实例通过 onActivityResult  传回
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code skip the whole switch and do nothing.
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    try {
                        // Google Pay Token
                        String paymentDataJson = paymentData.toJson();
                        JSONObject paymentDataObject = new JSONObject(paymentDataJson);
                        // Path is paymentMethodData.tokenizationData.token; a missing key throws
                        // JSONException, which the catch shows as a failed payment.
                        String token = paymentDataObject
                                .getJSONObject("paymentMethodData")
                                .getJSONObject("tokenizationData")
                                .getString("token");

                        // The total comes from the application's dataStore under "totalPrice". A
                        // value of another type throws ClassCastException, which the catch reports
                        // as a failed payment.
                        BigDecimal total = (BigDecimal) BelritoApplication.instance.dataStore.get("totalPrice");
                        // A new random UUID is made for each OK result, so each completion call,
                        // including one after a retry, sends its own idempotency key.
                        UUID uuid = UUID.randomUUID();
                        String idempotencyKey = uuid. toString();
                        // The callback from CommonCheckoutActivity.paymentResult receives the
                        // outcome of the checkout completion.
                        ApiHelper.completeCheckoutWithToken(token, total, idempotencyKey, CommonCheckoutActivity.paymentResult(this, null));
                    } catch (Exception e) {
                        // Any exception from the token path, the cast or the completion call
                        // itself is reported to the same callback as onResult(false).
                        CommonCheckoutActivity.paymentResult(this, null).onResult(false);
                        break;
                    }
                    break;

                case Activity.RESULT_CANCELED:
                    // A cancelled sheet leaves through onBackPressed, so the session is cleared
                    // and the activity finishes.
                    onBackPressed();
                    break;

                case AutoResolveHelper.RESULT_ERROR:
                    // The dialog is built only when a Status comes back. A null status ends this
                    // case with nothing shown.
                    Status status = AutoResolveHelper.getStatusFromIntent(data);

                    if (status != null) {
                        DialogHelper errorDialog = new DialogHelper(this);
                        String title = getString(AppStrings.alert_title_warning).toUpperCase();
                        String message = status.getStatusMessage();
                        String tryAgainTitle = getString(AppStrings.application_alert_button_title_try_again).toUpperCase();
                        // Retry builds a fresh request and relaunches the sheet. Cancel exits the
                        // same way as a cancelled sheet.
                        Runnable retryAction = () -> requestPayment(gpayButton);
                        Runnable cancelAction = PayWithGPayActivity.this::onBackPressed;
                        (errorDialog.alertBuilder = new BelritoAlertDialogBuilder(errorDialog.context, title.toUpperCase(), message,
                                null, null, AppDrawables.dialog_error_icon, -1)).show();
                        // Runs after errorDialog.alertBuilder is assigned and shown; the button setup
                        // below reads that field.
                        errorDialog.applyDialogFonts();

                        // retry button
                        errorDialog.alertBuilder.positiveButton.setText(tryAgainTitle.toUpperCase());
                        DialogHelper.applyGreenButtonStyle(errorDialog.context, errorDialog.alertBuilder.positiveButton);
                        Button confirmButton = errorDialog.alertBuilder.positiveButton;
                        confirmButton.setOnClickListener(v -> errorDialog.retryConnection(retryAction, v));
                        // The positive button is made visible explicitly after its text, style and
                        // click handler are set.
                        errorDialog.alertBuilder.positiveButton.setVisibility(View.VISIBLE);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The button row fills the dialog's width, with 8 dp on the left and right
                        // converted to pixels for the current display density.
                        params.setMargins(AppUtils.dpToPx(errorDialog.context, 8), 0,
                                AppUtils.dpToPx(errorDialog.context, 8), 0);
                        errorDialog.alertBuilder.buttonLayout.setLayoutParams(params);

                        // cancel button
                        errorDialog.alertBuilder.negativeButton.setVisibility(View.VISIBLE);
                        BelritoButton cancelButton = errorDialog.alertBuilder.negativeButton;
                        ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                                AppStrings.button_title_cancel, cancelButton);
                        DialogHelper.applyRedButtonStyle(errorDialog.context, errorDialog.alertBuilder.negativeButton);
                        Button cancelClickButton = errorDialog.alertBuilder.negativeButton;
                        // Cancel goes through the dialog helper's onNoInternetCancel, with
                        // cancelAction as the action to run.
                        cancelClickButton.setOnClickListener(v -> errorDialog.onNoInternetCancel(cancelAction, v));
                    }
                    break;

                // Any other result code is ignored.
                default:
                    break;
            }

            return;
        }

    }

    @Override
    public void onBackPressed() {
        // The session is cleared before super.onBackPressed. The exit animation is set afterwards
        // so it reverses the slide-in from onCreate.
        AppUtils.clearUserSession(null);
        super.onBackPressed();
        overridePendingTransition(AnimResources.fade_in, AnimResources.slide_out_down);
        finish();

    }
}
