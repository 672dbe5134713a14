/*
 * Relays an order-check result to the main thread and, only on success, runs checkout completion
 * handling for its client; failures are dropped.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.startup.ApiResultCallback;

public class MainThreadResultListener implements ApiResultCallback {
    public final CheckoutWebViewClient client;

    public MainThreadResultListener(CheckoutWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // The web view and dialog work that follows must run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                CheckoutWebViewClient.handleCheckoutCompletion(this.client);
            }
        });
    }
}
