package app.startup;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import app.network.RequestTags;

/**
 * A request of the search service's suggest API: the JSON body (siteId, query, suggestionCount)
 * sent to the search address, answered by a JSON object with the matching products, the
 * suggestions and the filters. Tagged RequestTags.SEARCH_SUGGEST.
 */
public class SearchSuggestRequest extends JsonObjectRequest {
    public SearchSuggestRequest(int method, String url, JSONObject body,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        setTag(RequestTags.SEARCH_SUGGEST);
    }
}
