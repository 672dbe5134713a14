// Stands in for the shop backend's generated client (io.swagger.client): holds the bearer token and
// answers each call from the "backend" section of stubs/shop-data.json on a background thread.
package io.swagger.client;

import android.util.Base64;

import com.fatboyindustrial.gsonjodatime.Converters;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shop.ShopData;

/**
 * The client every *EndpointsApi is built on. Instead of sending HTTP requests it computes each
 * answer from the shop data and from what earlier calls posted, then calls back on a background
 * thread with 200, or with the status code of the ApiException the backend would answer.
 */
public class ApiClient {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "backend-call");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger RUNNING = new AtomicInteger();
    private static final Pattern PRODUCT_ID = Pattern.compile("gid://shopify/Product/(\\d+)");

    /** The JSON layer: backend answers are decoded into the model classes as the client decodes them. */
    public static final Gson JSON = Converters.registerDateTime(new GsonBuilder()).create();

    private String accessToken;

    public ApiClient() {
    }

    /** Sets the bearer token sent with the following calls. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** One backend answer, computed on the client's thread. */
    public interface Answer<T> {
        T get() throws ApiException;
    }

    /**
     * Runs the call on a background thread, never inside the caller: the answer is computed with
     * the shop data locked, then the callback gets it with 200, or the ApiException and its code.
     */
    public <T> void executeAsync(Answer<T> answer, ApiCallback<T> callback) {
        RUNNING.incrementAndGet();
        NETWORK.execute(() -> {
            try {
                T result;
                try {
                    synchronized (ShopData.class) {
                        result = answer.get();
                    }
                } catch (ApiException e) {
                    callback.onFailure(e, e.getCode(), Collections.emptyMap());
                    return;
                }
                callback.onSuccess(result, 200, Collections.emptyMap());
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    /** For tests: waits until no call is running; false when the time ran out. */
    public static boolean awaitCalls(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (RUNNING.get() > 0) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(5);
        }
        return true;
    }

    /** The "backend" section of the shop data. */
    public static JSONObject backend() {
        return ShopData.get().optJSONObject("backend");
    }

    /** The list under key in the backend section, created empty when missing (posted lists). */
    public static JSONArray list(String key) {
        JSONObject backend = backend();
        JSONArray list = backend.optJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            put(backend, key, list);
        }
        return list;
    }

    /** The object under key in the backend section, created empty when missing (posted maps). */
    public static JSONObject map(String key) {
        JSONObject backend = backend();
        JSONObject map = backend.optJSONObject(key);
        if (map == null) {
            map = new JSONObject();
            put(backend, key, map);
        }
        return map;
    }

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /** Throws 401 unless the bearer token was issued by authenticate for this shop. */
    public void requireToken() throws ApiException {
        if (accessToken == null || !map("issuedTokens").has(accessToken)) {
            throw new ApiException(401, "{\"error\":\"token.invalid\"}");
        }
    }

    /** As requireToken, also taking the "token" property of the named integration. */
    public void requireToken(String integration) throws ApiException {
        JSONObject properties = integration(integration);
        if (properties == null || accessToken == null || !accessToken.equals(properties.optString("token"))) {
            requireToken();
        }
    }

    /** A new token for the shop, kept so that later calls accept it. */
    public static String issueToken(JSONObject session) {
        String token = UUID.randomUUID().toString();
        put(map("issuedTokens"), token, session);
        return token;
    }

    /** The properties of the integration with that name, null when the shop has none. */
    public static JSONObject integration(String name) {
        JSONArray integrations = backend().optJSONArray("integrations");
        for (int i = 0; integrations != null && i < integrations.length(); i++) {
            JSONObject item = integrations.optJSONObject(i);
            if (name.equals(item.optString("name"))) {
                return item.optJSONObject("properties");
            }
        }
        return null;
    }

    /** The item of the list whose field has the value, or null. */
    public static JSONObject find(JSONArray list, String field, String value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && value != null && value.equals(item.optString(field, null))) {
                return item;
            }
        }
        return null;
    }

    /**
     * The number of a storefront product id ("gid://shopify/Product/1001", its base64 form or
     * "1001") when the shop sells that product, else 404.
     */
    public static String requireProduct(String productId) throws ApiException {
        String id = productId == null ? "" : productId;
        if (!id.startsWith("gid://") && !id.matches("\\d+")) {
            try {
                id = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                id = "";
            }
        }
        Matcher matcher = PRODUCT_ID.matcher(id);
        String number = matcher.matches() ? matcher.group(1) : id;
        JSONArray sold = ShopData.get().optJSONObject("storefront").optJSONArray("products");
        for (int i = 0; i < sold.length(); i++) {
            if (("gid://shopify/Product/" + number).equals(sold.optJSONObject(i).optString("id"))) {
                return number;
            }
        }
        throw new ApiException(404, "{\"error\":\"product.notFound\"}");
    }

    /** Thrown before the call when a required parameter is missing, as generated clients do. */
    public static void required(Object parameter, String name) throws ApiException {
        if (parameter == null) {
            throw new ApiException(0, "Missing the required parameter '" + name + "'");
        }
    }

    /** The current time as the backend writes it. */
    public static String now() {
        return DateTime.now().toString();
    }

    /** 400 unless the value is given. */
    public static String require(String value, String name) throws ApiException {
        if (value == null || value.isEmpty()) {
            throw new ApiException(400, "{\"error\":\"" + name + ".required\"}");
        }
        return value;
    }

    /** Decodes a JSON tree of the shop data into a model type. */
    public static <T> T fromJson(Object json, Type type) {
        return JSON.fromJson(json.toString(), type);
    }

    /** Encodes a posted model as a JSON tree to keep in the shop data. */
    public static JSONObject toJson(Object model) {
        try {
            return new JSONObject(JSON.toJson(model));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
