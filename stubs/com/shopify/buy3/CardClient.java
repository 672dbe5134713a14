// Stand-in for the storefront GraphQL client: the card client's HTTP set-up (CardClient). Its
// HTTP client reaches no network: shop.CardVault answers every request, playing the card vault.
package com.shopify.buy3;

import okhttp3.OkHttpClient;

import shop.CardVault;

/** The card client. */
public final class CardClient {
    private CardClient() {
    }

    /** The HTTP client that card vault calls go through. */
    public static OkHttpClient defaultOkHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(new CardVault()).build();
    }
}
