// Stand-in support: loads stubs/shop-data.json, the small invented shop that the backend and
// storefront stand-ins serve. Every stand-in reads its answers from here and keeps what is posted
// in the same tree, so a later call sees it.
package shop;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ShopData {
    private static JSONObject data;

    private ShopData() {
    }

    /** The shop, loaded once; posted changes stay until reset(). */
    public static synchronized JSONObject get() {
        if (data == null) {
            try (InputStream in = ShopData.class.getResourceAsStream("/shop-data.json")) {
                data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("shop-data.json", e);
            }
        }
        return data;
    }

    /** Drops what was posted: the next get() reads the file again. */
    public static synchronized void reset() {
        data = null;
    }
}
