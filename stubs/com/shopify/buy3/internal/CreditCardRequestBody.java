// Stand-in for the storefront GraphQL client's card vault call: the request body of a card.
package com.shopify.buy3.internal;

import com.shopify.buy3.CreditCard;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes a card as the card vault takes it. */
public final class CreditCardRequestBody {
    /** The type of the request body. */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private CreditCardRequestBody() {
    }

    /** {"credit_card":{"number","first_name","last_name","month","year","verification_value"}} */
    public static String toJson(CreditCard card) throws JSONException {
        JSONObject creditCard = new JSONObject()
                .put("number", card.number)
                .put("first_name", card.firstName)
                .put("last_name", card.lastName)
                .put("month", card.expireMonth)
                .put("year", card.expireYear)
                .put("verification_value", card.verificationCode);
        return new JSONObject().put("credit_card", creditCard).toString();
    }
}
