package app.shop.core.model.event;

import org.json.JSONObject;

/**
 * Posted on the EventBus with a search answer (null data for an empty query).
 */
public class SearchEvent {
    public JSONObject data;
}
