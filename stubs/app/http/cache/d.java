// Stand-in for the storefront GraphQL client's card vault call: hands the call's result to the
// caller's callback, through a Handler when one is given.
package app.http.cache;

import android.os.Handler;

import b.y.a.b_2;
import b.y.a.w9.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Delivers the result of one card vault call. */
public final class d {
    public final e_2 call;
    public final Handler handler;
    public final Function1<b_2, Unit> callback;
    public final String payload;

    public d(e_2 call, Handler handler, Function1<b_2, Unit> callback, String payload) {
        this.call = call;
        this.handler = handler;
        this.callback = callback;
        this.payload = payload;
    }

    /** Gives the result to the callback. */
    public void a(b_2 result) {
        if (handler != null) {
            handler.post(() -> callback.invoke(result));
        } else {
            callback.invoke(result);
        }
    }
}
