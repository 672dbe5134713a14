// Stand-in for the storefront GraphQL client's card vault call: the request body of a card.
package app.http.cache;

import b.y.a.c_2;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes a card as the card vault takes it. */
public final class f_2 {
    /** The type of the request body. */
    public static final MediaType a_4 = MediaType.parse("application/json; charset=utf-8");

    private f_2() {
    }

    /** {"credit_card":{"number","first_name","last_name","month","year","verification_value"}} */
    public static String b(c_2 card) throws JSONException {
        JSONObject creditCard = new JSONObject()
                .put("number", card.a)
                .put("first_name", card.b_4)
                .put("last_name", card.c)
                .put("month", card.d_3)
                .put("year", card.e)
                .put("verification_value", card.f);
        return new JSONObject().put("credit_card", creditCard).toString();
    }
}
