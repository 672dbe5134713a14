package app.shop.core.model.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Builds the SearchEvent that carries search suggestions: data is {"suggestions": [...]}, made from
 * a list or JSON array of suggestions, or from the single search term.
 */
public class SearchEventBuilder {

    public SearchEvent build(Object suggestions) {
        JSONArray list;
        if (suggestions instanceof JSONArray) {
            list = (JSONArray) suggestions;
        } else if (suggestions instanceof Collection) {
            list = new JSONArray((Collection<?>) suggestions);
        } else {
            list = new JSONArray();
            if (suggestions != null) {
                list.put(suggestions.toString());
            }
        }
        SearchEvent event = new SearchEvent();
        try {
            event.data = new JSONObject().put("suggestions", list);
        } catch (JSONException e) {
            event.data = null;
        }
        return event;
    }
}
