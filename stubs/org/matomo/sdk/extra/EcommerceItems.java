// Stand-in for the Matomo analytics SDK (its server can't be had here): an order's item rows
// (EcommerceItems), keyed by sku.
package org.matomo.sdk.extra;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class EcommerceItems {
    /** Item rows by sku: sku, name, category, price, quantity. */
    public final Map<String, JSONArray> items = new LinkedHashMap<>();

    /** The rows as the request carries them. */
    public String toJson() {
        JSONArray rows = new JSONArray();
        for (JSONArray row : items.values()) {
            rows.put(row);
        }
        return rows.toString();
    }
}
