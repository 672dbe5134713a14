// Stand-in for the Matomo analytics SDK (its server can't be had here): the visit's custom
// variables (CustomVariables), written out as the JSON the request carries.
package org.matomo.sdk.extra;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class CustomVariables {
    private final Map<Integer, String[]> slots = new TreeMap<>();

    /** Puts a name and value into a numbered slot. */
    public CustomVariables put(int index, String name, String value) {
        slots.put(index, new String[]{name, value});
        return this;
    }

    /** {"1":["name","value"],...} */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Integer, String[]> slot : slots.entrySet()) {
                json.put(String.valueOf(slot.getKey()), new JSONArray().put(slot.getValue()[0]).put(slot.getValue()[1]));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
