// Stand-in for the storefront GraphQL client: the card client's HTTP set-up (CardClient). Its
// HTTP client reaches no network: shop.CardVault answers every request, playing the card vault.
package b.y.a;

import okhttp3.OkHttpClient;

import shop.CardVault;

/** The card client. */
public final class a {
    private a() {
    }

    /** The HTTP client that card vault calls go through. */
    public static OkHttpClient a() {
        return new OkHttpClient.Builder().addInterceptor(new CardVault()).build();
    }
}
