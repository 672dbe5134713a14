// Stand-in for Google Pay's client (Google Pay, a billing service, can't be had here): it answers
// "not ready" and leaves every payment unpaid. Only a test's own call to setAnswersForTest may
// make it ready or let a payment through.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentsClient {
    /** Google Pay's code for a buyer without a usable payment method. */
    private static final int ERROR_CODE_BUYER_ACCOUNT_ERROR = 409;

    /** The tokens a paid sheet gave and not yet used to pay (shop.StorefrontServer takes each one once). */
    public static final Set<String> issued = ConcurrentHashMap.newKeySet();
    private static boolean readyToPay;
    private static String paymentToken;

    final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /**
     * For tests only: whether Google Pay says it is ready, and the gateway token that a paid sheet
     * returns (null leaves every payment unpaid). Nothing in the app calls this.
     */
    public static synchronized void setAnswersForTest(boolean ready, String token) {
        readyToPay = ready;
        paymentToken = token;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        synchronized (PaymentsClient.class) {
            return new Task<>(readyToPay, null);
        }
    }

    /** Paid only when a test set a token; otherwise the sheet fails with the buyer's account error. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String token;
        synchronized (PaymentsClient.class) {
            token = readyToPay ? paymentToken : null;
        }
        if (token == null) {
            return new Task<>(null, new ApiException(new Status(ERROR_CODE_BUYER_ACCOUNT_ERROR,
                    "Google Pay can't be used here: no payment was made")));
        }
        try {
            issued.add(token);
            JSONObject paid = new JSONObject()
                    .put("apiVersion", new JSONObject(request.json).optInt("apiVersion", 2))
                    .put("paymentMethodData", new JSONObject()
                            .put("type", "CARD")
                            .put("tokenizationData", new JSONObject()
                                    .put("type", "PAYMENT_GATEWAY")
                                    .put("token", token)));
            return new Task<>(new PaymentData(paid.toString()), null);
        } catch (JSONException e) {
            return new Task<>(null, new ApiException(new Status(ERROR_CODE_BUYER_ACCOUNT_ERROR, e.getMessage())));
        }
    }
}
