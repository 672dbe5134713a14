// Stand-in for the Matomo analytics SDK (its server can't be had here): an order's item rows
// (EcommerceItems), keyed by sku.
package o.c.a.g;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class e_2 {
    /** Item rows by sku: sku, name, category, price, quantity. */
    public final Map<String, JSONArray> a = new LinkedHashMap<>();

    /** The rows as the request carries them. */
    public String toJson() {
        JSONArray rows = new JSONArray();
        for (JSONArray row : a.values()) {
            rows.put(row);
        }
        return rows.toString();
    }
}
