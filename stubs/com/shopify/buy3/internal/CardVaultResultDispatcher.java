// Stand-in for the storefront GraphQL client's card vault call: hands the call's result to the
// caller's callback, through a Handler when one is given.
package com.shopify.buy3.internal;

import android.os.Handler;

import com.shopify.buy3.CardVaultResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Delivers the result of one card vault call. */
public final class CardVaultResultDispatcher {
    public final RealCreditCardVaultCall call;
    public final Handler handler;
    public final Function1<CardVaultResult, Unit> callback;
    public final String payload;

    public CardVaultResultDispatcher(RealCreditCardVaultCall call, Handler handler, Function1<CardVaultResult, Unit> callback, String payload) {
        this.call = call;
        this.handler = handler;
        this.callback = callback;
        this.payload = payload;
    }

    /** Gives the result to the callback. */
    public void dispatch(CardVaultResult result) {
        if (handler != null) {
            handler.post(() -> callback.invoke(result));
        } else {
            callback.invoke(result);
        }
    }
}
