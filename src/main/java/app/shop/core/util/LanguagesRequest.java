package app.shop.core.util;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * The request of the translation service's language list: a JSON object with the language the
 * shop is written in ("language_from") and the languages it is translated to ("languages").
 */
public class LanguagesRequest extends JsonObjectRequest {
    public LanguagesRequest(int method, String url, JSONObject body,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
