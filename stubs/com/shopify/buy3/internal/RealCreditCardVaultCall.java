// Stand-in for the storefront GraphQL client: a call that stores a card in the card vault
// (RealCreditCardVaultCall). The caller sends it itself: it posts CreditCardRequestBody.toJson(creditCard)
// to endpointUrl through httpCallFactory with httpCallback as the callback.
package com.shopify.buy3.internal;

import com.shopify.buy3.CreditCard;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/** One card vault call; it may be sent once. */
public final class RealCreditCardVaultCall {
    /** Set once the call is sent. */
    public final AtomicBoolean executed = new AtomicBoolean();
    /** The HTTP callback of the sent call. */
    public Callback httpCallback;
    /** The card. */
    public final CreditCard creditCard;
    /** The vault's address. */
    public final HttpUrl endpointUrl;
    /** Makes the HTTP call. */
    public final Call.Factory httpCallFactory;

    public RealCreditCardVaultCall(CreditCard card, HttpUrl vaultUrl, Call.Factory httpCallFactory) {
        this.creditCard = card;
        this.endpointUrl = vaultUrl;
        this.httpCallFactory = httpCallFactory;
    }
}
