// Stand-in for the storefront GraphQL client: a call that stores a card in the card vault
// (RealCreditCardVaultCall). The caller sends it itself: it posts app.http.cache.f_2.b(c) to d_3
// through e with b as the callback.
package b.y.a.w9;

import b.y.a.c_2;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/** One card vault call; it may be sent once. */
public final class e_2 {
    /** Set once the call is sent. */
    public final AtomicBoolean a = new AtomicBoolean();
    /** The HTTP callback of the sent call. */
    public Callback b;
    /** The card. */
    public final c_2 c;
    /** The vault's address. */
    public final HttpUrl d_3;
    /** Makes the HTTP call. */
    public final Call.Factory e;

    public e_2(c_2 card, HttpUrl vaultUrl, Call.Factory httpCallFactory) {
        this.c = card;
        this.d_3 = vaultUrl;
        this.e = httpCallFactory;
    }
}
