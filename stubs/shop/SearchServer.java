// Stand-in for the shop's search service (the "search" integration), which can't be had here: a
// small HTTP server on this machine's loopback address, at a free port, answering from the
// storefront products of the shop data. At /search (q, collection, page, size, sort, reverse and
// filter=key:value parameters) a POST is its suggest API (JSON body siteId, query,
// suggestionCount: the answer adds suggestions) and a GET its JSON search. start() writes the
// server's address into the "url" setting of the shop data's search integration, which the
// backend stand-in hands to the app.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SearchServer {
    /** The facets offered: product field and title. */
    private static final String[][] FACETS = {{"vendor", "Vendor"}, {"productType", "Type"}};
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final HttpServer server;

    private SearchServer(HttpServer server) {
        this.server = server;
        server.createContext("/search", this::search);
        server.start();
    }

    /** Serves at a free port and gives the shop's search integration its address. */
    public static SearchServer start() throws IOException, JSONException {
        InetAddress host = InetAddress.getLoopbackAddress();
        SearchServer search = new SearchServer(HttpServer.create(new InetSocketAddress(host, 0), 0));
        JSONObject properties = integration();
        if (properties != null) {
            properties.put("url", "http://" + host.getHostAddress() + ":" + search.server.getAddress().getPort() + "/search");
        }
        return search;
    }

    public void stop() {
        server.stop(0);
    }

    /** The settings of the shop data's search integration, null when it has none. */
    private static JSONObject integration() throws JSONException {
        JSONArray integrations = ShopData.get().getJSONObject("backend").optJSONArray("integrations");
        for (int i = 0; integrations != null && i < integrations.length(); i++) {
            if ("search".equals(integrations.optJSONObject(i).optString("identifier"))) {
                return integrations.optJSONObject(i).optJSONObject("properties");
            }
        }
        return null;
    }

    /**
     * The page of the products that match every word of the query (a word of their title,
     * vendor, type or tags starts with it), within the collection, with the filters' values, in
     * the order asked for; with the facets of the products matched and the page count. 403 for a
     * suggest request with another site id.
     */
    private void search(HttpExchange exchange) throws IOException {
        try {
            Map<String, List<String>> params = parameters(exchange.getRequestURI().getRawQuery());
            String query = first(params, "q", "");
            int suggestionCount = 0;
            if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject properties = integration();
                if (properties == null || !properties.optString("siteId").equals(body.optString("siteId"))) {
                    answer(exchange, 403, new JSONObject());
                    return;
                }
                query = body.optString("query", query);
                suggestionCount = body.optInt("suggestionCount");
            }
            String[] terms = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
            JSONObject storefront = ShopData.get().getJSONObject("storefront");
            List<String> inCollection = collectionProducts(storefront, first(params, "collection", ""));
            JSONArray all = storefront.getJSONArray("products");
            List<JSONObject> found = new ArrayList<>();
            Map<JSONObject, Integer> score = new LinkedHashMap<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject product = all.getJSONObject(i);
                if ((inCollection == null || inCollection.contains(product.getString("id"))) && matchesAll(texts(product), terms)) {
                    found.add(product);
                    score.put(product, titleMatches(product, terms));
                }
            }
            JSONObject answer = new JSONObject().put("filters", facets(found));
            for (String filter : params.getOrDefault("filter", Collections.emptyList())) {
                String key = filter.substring(0, filter.indexOf(':'));
                String value = filter.substring(filter.indexOf(':') + 1);
                found.removeIf(product -> !value.equals(product.optString(key)));
            }
            sort(found, first(params, "sort", "RELEVANCE"), score);
            if (Boolean.parseBoolean(first(params, "reverse", "false"))) {
                Collections.reverse(found);
            }
            int size = Integer.parseInt(first(params, "size", "0"));
            size = size > 0 ? size : DEFAULT_PAGE_SIZE;
            int page = Math.max(1, Integer.parseInt(first(params, "page", "1")));
            JSONArray products = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                products.put(item(found.get(i), storefront));
            }
            answer.put("products", products).put("page", page).put("total", found.size())
                    .put("pageCount", (found.size() + size - 1) / size);
            if (suggestionCount > 0) {
                answer.put("suggestions", suggestions(all, terms, suggestionCount));
            }
            answer(exchange, 200, answer);
        } catch (JSONException | RuntimeException e) {
            answer(exchange, 400, new JSONObject());
        }
    }

    /** The storefront ids of the collection's products (its number given), null for the whole shop. */
    private static List<String> collectionProducts(JSONObject storefront, String collection) throws JSONException {
        if (collection.isEmpty()) {
            return null;
        }
        JSONArray collections = storefront.getJSONArray("collections");
        for (int i = 0; i < collections.length(); i++) {
            if (collections.getJSONObject(i).getString("id").equals("gid://shopify/Collection/" + collection)) {
                return strings(collections.getJSONObject(i).getJSONArray("products"));
            }
        }
        return Collections.emptyList();
    }

    /** The texts a product is found by: title, vendor, type and tags. */
    private static List<String> texts(JSONObject product) {
        List<String> texts = new ArrayList<>();
        texts.add(product.optString("title"));
        texts.add(product.optString("vendor"));
        texts.add(product.optString("productType"));
        texts.addAll(strings(product.optJSONArray("tags")));
        return texts;
    }

    /** Whether each term starts a word of one of the texts. */
    private static boolean matchesAll(List<String> texts, String[] terms) {
        for (String term : terms) {
            boolean found = false;
            for (String text : texts) {
                found = found || startsAWord(text, term);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static boolean startsAWord(String text, String term) {
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.startsWith(term)) {
                return true;
            }
        }
        return false;
    }

    /** Relevance: how many terms start a word of the title. */
    private static int titleMatches(JSONObject product, String[] terms) {
        int count = 0;
        for (String term : terms) {
            count += !term.isEmpty() && startsAWord(product.optString("title"), term) ? 1 : 0;
        }
        return count;
    }

    /** Each facet's values among the products, with how many have each. */
    private static JSONArray facets(List<JSONObject> products) throws JSONException {
        JSONArray facets = new JSONArray();
        for (String[] facet : FACETS) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject product : products) {
                counts.merge(product.optString(facet[0]), 1, Integer::sum);
            }
            JSONArray values = new JSONArray();
            for (Map.Entry<String, Integer> value : counts.entrySet()) {
                values.put(new JSONObject().put("value", value.getKey()).put("count", value.getValue()));
            }
            facets.put(new JSONObject().put("key", facet[0]).put("title", facet[1]).put("values", values));
        }
        return facets;
    }

    /** Ascending by the key (a search or a collection sort key); relevance puts title matches first. */
    private static void sort(List<JSONObject> products, String key, Map<JSONObject, Integer> score) {
        switch (key) {
            case "TITLE":
                products.sort(Comparator.comparing(p -> p.optString("title")));
                break;
            case "PRICE":
                products.sort(Comparator.comparing(SearchServer::minPrice));
                break;
            case "CREATED_AT":
            case "CREATED":
                products.sort(Comparator.comparing(p -> p.optString("createdAt")));
                break;
            case "BEST_SELLING":
                products.sort(Comparator.comparingInt(p -> p.optInt("bestSellingRank", Integer.MAX_VALUE)));
                break;
            default:
                products.sort(Comparator.comparing(score::get, Comparator.reverseOrder()));
        }
    }

    private static BigDecimal minPrice(JSONObject product) {
        JSONObject cheapest = cheapest(product);
        return cheapest == null ? BigDecimal.ZERO : new BigDecimal(cheapest.optString("price"));
    }

    private static JSONObject cheapest(JSONObject product) {
        JSONObject cheapest = null;
        JSONArray variants = product.optJSONArray("variants");
        for (int i = 0; variants != null && i < variants.length(); i++) {
            JSONObject variant = variants.optJSONObject(i);
            if (cheapest == null || new BigDecimal(variant.optString("price")).compareTo(new BigDecimal(cheapest.optString("price"))) < 0) {
                cheapest = variant;
            }
        }
        return cheapest;
    }

    /** A product as the search answers it: its id in the app's (base64) form, price from its cheapest variant. */
    private static JSONObject item(JSONObject product, JSONObject storefront) throws JSONException {
        JSONObject item = new JSONObject()
                .put("id", Base64.getEncoder().encodeToString(product.getString("id").getBytes(StandardCharsets.UTF_8)))
                .put("title", product.optString("title")).put("handle", product.optString("handle"))
                .put("vendor", product.optString("vendor")).put("productType", product.optString("productType"))
                .put("currency", storefront.getJSONObject("shop").getJSONObject("paymentSettings").getString("currencyCode"));
        JSONArray images = product.optJSONArray("images");
        if (images != null && images.length() > 0) {
            item.put("image", images.getJSONObject(0).getString("src"));
        }
        boolean available = false;
        JSONArray variants = product.getJSONArray("variants");
        for (int i = 0; i < variants.length(); i++) {
            available = available || variants.getJSONObject(i).optBoolean("availableForSale");
        }
        item.put("available", available);
        JSONObject cheapest = cheapest(product);
        if (cheapest != null) {
            item.put("price", new BigDecimal(cheapest.getString("price")));
            if (cheapest.has("compareAtPrice") && !cheapest.isNull("compareAtPrice")) {
                item.put("compareAtPrice", new BigDecimal(cheapest.getString("compareAtPrice")));
            }
        }
        return item;
    }

    /** Up to count titles, types and tags (in the data's order, each once) that match every term. */
    private static JSONArray suggestions(JSONArray products, String[] terms, int count) throws JSONException {
        Set<String> seen = new LinkedHashSet<>();
        JSONArray suggestions = new JSONArray();
        for (int i = 0; i < products.length() && suggestions.length() < count; i++) {
            JSONObject product = products.getJSONObject(i);
            List<String> candidates = new ArrayList<>();
            candidates.add(product.optString("title"));
            candidates.add(product.optString("productType"));
            candidates.addAll(strings(product.optJSONArray("tags")));
            for (String candidate : candidates) {
                if (suggestions.length() < count && matchesAll(Collections.singletonList(candidate), terms)
                        && seen.add(candidate.toLowerCase(Locale.ROOT))) {
                    suggestions.put(candidate);
                }
            }
        }
        return suggestions;
    }

    private static List<String> strings(JSONArray array) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            strings.add(array.optString(i));
        }
        return strings;
    }

    private static Map<String, List<String>> parameters(String rawQuery) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return params;
    }

    private static String first(Map<String, List<String>> params, String key, String otherwise) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? otherwise : values.get(0);
    }

    private static void answer(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
