// Stand-in for the storefront server, the shop's GraphQL API that the storefront client
// (com.shopify.buy3.GraphClient) calls: a small GraphQL executor over the "storefront" section of the shop
// data. It answers the queries and mutations the app sends (nodes, products, collections,
// recommendations, the shop, customers and their orders, checkouts, pick-up locations) and keeps
// what mutations post in the same data until ShopData.reset().
package shop;

import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Runs one GraphQL operation against the shop data. */
public final class StorefrontServer {
    private static final String GID = "gid://shopify/";
    private static final Map<String, Set<String>> FIELDS = new HashMap<>();

    static {
        schema("QueryRoot", "node nodes products collections productRecommendations shop customer pages locations");
        schema("Mutation", "customerAccessTokenCreate customerAccessTokenRenew customerCreate customerUpdate"
                + " checkoutCreate checkoutLineItemsReplace checkoutShippingAddressUpdateV2"
                + " checkoutCustomerAssociateV2 checkoutDiscountCodeApplyV2"
                + " checkoutCompleteWithCreditCardV2 checkoutCompleteWithTokenizedPaymentV3");
        schema("Shop", "name description moneyFormat primaryDomain paymentSettings privacyPolicy refundPolicy"
                + " termsOfService shippingPolicy");
        schema("Domain", "host url");
        schema("PaymentSettings", "currencyCode enabledPresentmentCurrencies countryCode acceptedCardBrands cardVaultUrl"
                + " supportedDigitalWallets");
        schema("ShopPolicy", "id title handle body url");
        schema("Product", "id handle title description descriptionHtml productType vendor tags createdAt updatedAt"
                + " onlineStoreUrl availableForSale options images variants priceRange compareAtPriceRange");
        schema("ProductOption", "id name values");
        schema("ProductPriceRange", "minVariantPrice maxVariantPrice");
        schema("Image", "id src originalSrc transformedSrc altText");
        schema("ProductVariant", "id title sku availableForSale currentlyNotInStock quantityAvailable price priceV2"
                + " compareAtPrice compareAtPriceV2 selectedOptions image product presentmentPrices");
        schema("SelectedOption", "name value");
        schema("ProductVariantPricePair", "price compareAtPrice");
        schema("MoneyV2", "amount currencyCode");
        schema("Collection", "id handle title description descriptionHtml updatedAt image products");
        schema("Page", "id handle title body bodySummary createdAt updatedAt url");
        schema("PageInfo", "hasNextPage hasPreviousPage");
        schema("Customer", "id email firstName lastName displayName phone acceptsMarketing createdAt defaultAddress"
                + " addresses orders");
        schema("MailingAddress", "id address1 address2 city company country countryCodeV2 firstName lastName name"
                + " phone province provinceCode zip");
        schema("Order", "id name orderNumber processedAt email phone financialStatus fulfillmentStatus statusUrl"
                + " currencyCode subtotalPriceV2 totalShippingPriceV2 totalTaxV2 totalPriceV2 shippingAddress lineItems");
        schema("OrderLineItem", "title quantity variant originalTotalPrice");
        schema("Checkout", "id webUrl ready createdAt completedAt email note currencyCode requiresShipping taxesIncluded"
                + " lineItemsSubtotalPrice subtotalPriceV2 totalTaxV2 totalPriceV2 paymentDueV2 shippingAddress"
                + " shippingLine availableShippingRates lineItems");
        schema("CheckoutLineItem", "id title quantity variant");
        schema("AvailableShippingRates", "ready shippingRates");
        schema("ShippingRate", "handle title priceV2");
        schema("Location", "id handle name address");
        schema("LocationAddress", "formatted");
        schema("CustomerAccessToken", "accessToken expiresAt");
        schema("CustomerUserError", "code field message");
        schema("CheckoutUserError", "code field message");
        schema("UserError", "field message");
        schema("CustomerAccessTokenCreatePayload", "customerAccessToken customerUserErrors userErrors");
        schema("CustomerAccessTokenRenewPayload", "customerAccessToken userErrors");
        schema("CustomerCreatePayload", "customer customerUserErrors userErrors");
        schema("CustomerUpdatePayload", "customer customerUserErrors userErrors");
        schema("CheckoutPayload", "checkout checkoutUserErrors userErrors");
        schema("CheckoutCustomerAssociateV2Payload", "checkout customer checkoutUserErrors userErrors");
    }

    /** A value of an object type: the type's name and where its fields come from. */
    private static final class Typed {
        final String type;
        final Object source;

        Typed(String type, Object source) {
            this.type = type;
            this.source = source;
        }
    }

    /** An error in the query itself: the answer then has no data. */
    private static final class InvalidQuery extends RuntimeException {
        InvalidQuery(String message) {
            super(message);
        }
    }

    /** An error while resolving one field: the field is null and the error is reported. */
    private static final class FieldError extends RuntimeException {
        FieldError(String message) {
            super(message);
        }
    }

    private final JSONObject store;
    private final JSONArray errors = new JSONArray();

    private StorefrontServer(JSONObject store) {
        this.store = store;
    }

    private static void schema(String type, String fields) {
        FIELDS.put(type, new HashSet<>(Arrays.asList(fields.split(" "))));
    }

    /**
     * Runs an operation ("{...}", "query{...}" or "mutation{...}") and returns the answer as the
     * storefront sends it: {"data":{...},"errors":[{"message":...}]}. Every object in the data
     * also carries its "__typename".
     */
    public static JSONObject execute(String text) throws JSONException {
        JSONObject answer = new JSONObject();
        synchronized (ShopData.class) {
            StorefrontServer server = new StorefrontServer(ShopData.get().getJSONObject("storefront"));
            try {
                GraphQl.Operation operation = GraphQl.parse(text);
                String root = operation.mutation ? "Mutation" : "QueryRoot";
                answer.put("data", server.object(root, server.store, operation.selections));
            } catch (IllegalArgumentException | InvalidQuery e) {
                // An error carries only its message, without the locations in the query that a
                // GraphQL server adds to a query error.
                server.errors.put(new JSONObject().put("message", e.getMessage()));
            }
            if (server.errors.length() > 0) {
                answer.put("errors", server.errors);
            }
        }
        return answer;
    }

    /**
     * For tests only: the buyer paid on the checkout's web pages (the storefront's own pages, which
     * don't run here), so the checkout is completed. Nothing in the app calls this.
     */
    public static void completeCheckoutForTest(String checkoutId) throws JSONException {
        synchronized (ShopData.class) {
            StorefrontServer server = new StorefrontServer(ShopData.get().getJSONObject("storefront"));
            server.complete(server.findCheckout(gid(checkoutId)));
        }
    }

    // ---- execution ----

    private JSONObject object(String type, Object source, List<GraphQl.Selection> selections) throws JSONException {
        JSONObject out = new JSONObject();
        // "__typename" is written on every object even when the query does not select it, which a
        // GraphQL server does not do.
        out.put("__typename", type);
        for (GraphQl.Selection selection : selections) {
            if (selection.typeCondition != null) {
                // A fragment applies here only on the object's own type or on Node. A GraphQL
                // server also applies a fragment on any other interface or union that the type
                // belongs to.
                if (selection.typeCondition.equals(type) || selection.typeCondition.equals("Node")) {
                    merge(out, object(type, source, selection.selections));
                } else if (!FIELDS.containsKey(selection.typeCondition)) {
                    throw new InvalidQuery("No such type '" + selection.typeCondition + "'");
                }
                continue;
            }
            if (selection.name.equals("__typename")) {
                out.put(selection.key(), type);
                continue;
            }
            if (!fields(type).contains(selection.name)) {
                throw new InvalidQuery("Field '" + selection.name + "' doesn't exist on type '" + type + "'");
            }
            Object value;
            try {
                value = field(type, source, selection.name, selection.arguments);
            } catch (FieldError e) {
                errors.put(new JSONObject().put("message", e.getMessage()));
                value = null;
            }
            Object completed = complete(value, selection);
            if (out.opt(selection.key()) instanceof JSONObject && completed instanceof JSONObject) {
                merge((JSONObject) out.get(selection.key()), (JSONObject) completed);
            } else {
                out.put(selection.key(), completed);
            }
        }
        return out;
    }

    private static Set<String> fields(String type) {
        if (type.endsWith("Connection")) {
            return new HashSet<>(Arrays.asList("edges", "pageInfo"));
        }
        if (type.endsWith("Edge")) {
            return new HashSet<>(Arrays.asList("cursor", "node"));
        }
        return FIELDS.get(type);
    }

    private Object complete(Object value, GraphQl.Selection selection) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(complete(item, selection));
            }
            return array;
        }
        if (value instanceof Typed) {
            if (selection.selections.isEmpty()) {
                throw new InvalidQuery("Field '" + selection.name + "' needs a selection of subfields");
            }
            return object(((Typed) value).type, ((Typed) value).source, selection.selections);
        }
        if (!selection.selections.isEmpty()) {
            throw new InvalidQuery("Selections can't be made on scalar field '" + selection.name + "'");
        }
        return value;
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = from.get(key);
            if (into.opt(key) instanceof JSONObject && value instanceof JSONObject) {
                merge(into.getJSONObject(key), (JSONObject) value);
            } else {
                into.put(key, value);
            }
        }
    }

    /** The value of one field: a scalar, a Typed object, a list of them or null. */
    private Object field(String type, Object source, String name, Map<String, Object> args) throws JSONException {
        switch (type) {
            case "QueryRoot": return queryRoot(name, args);
            case "Mutation": return mutation(name, args);
            case "Shop": return shop((JSONObject) source, name);
            case "Product": return product((JSONObject) source, name, args);
            case "ProductVariant": return variant((JSONObject) source, name, args);
            case "Collection": return collection((JSONObject) source, name, args);
            case "Customer": return customer((JSONObject) source, name, args);
            case "Order": return order((JSONObject) source, name, args);
            case "Checkout": return checkout((JSONObject) source, name, args);
            default: break;
        }
        if (type.endsWith("Edge") && name.equals("cursor")) {
            return ((Map<?, ?>) source).get("cursor");
        }
        if (name.equals("address") && type.equals("Location")) {
            return new Typed("LocationAddress", ((JSONObject) source).getJSONObject("address"));
        }
        if (name.equals("priceV2") && type.equals("ShippingRate")) {
            return money(((JSONObject) source).getString("price"));
        }
        if (type.equals("OrderLineItem") || type.equals("CheckoutLineItem")) {
            JSONObject item = (JSONObject) source;
            switch (name) {
                case "variant": return typed("ProductVariant", findVariant(item.getString("variant")));
                case "title": return item.has("title") ? item.getString("title") : productOf(findVariant(item.getString("variant"))).getString("title");
                case "originalTotalPrice": return money(new BigDecimal(item.getString("price")).multiply(BigDecimal.valueOf(item.getInt("quantity"))));
                default: break;
            }
        }
        return plain(source, name);
    }

    /** A field read as it is kept: ids are encoded, lists become lists, objects stay Typed. */
    private static Object plain(Object source, String name) throws JSONException {
        Object value = source instanceof Map ? ((Map<?, ?>) source).get(name) : ((JSONObject) source).opt(name);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (name.equals("id")) {
            return encode((String) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(((JSONArray) value).get(i));
            }
            return list;
        }
        return value;
    }

    // ---- roots ----

    private Object queryRoot(String name, Map<String, Object> args) throws JSONException {
        switch (name) {
            case "node": return node(gid(argument(args, "id")));
            case "nodes": {
                List<Object> nodes = new ArrayList<>();
                for (Object id : listArgument(args, "ids")) {
                    nodes.add(node(gid((String) id)));
                }
                return nodes;
            }
            case "shop": return new Typed("Shop", store.getJSONObject("shop"));
            case "products": {
                List<JSONObject> products = new ArrayList<>();
                String query = (String) args.get("query");
                for (JSONObject product : objects(store.getJSONArray("products"))) {
                    if (query == null || matches(product, query)) {
                        products.add(product);
                    }
                }
                // Only TITLE, PRICE, BEST_SELLING, CREATED_AT, ID and RELEVANCE are accepted.
                // PRODUCT_TYPE, VENDOR and UPDATED_AT, which the Storefront API also accepts for
                // products, are refused here as invalid.
                sortProducts(products, enumArgument(args, "sortKey", "ID"), "CREATED_AT", null);
                return connection("Product", reversed(products, args), args);
            }
            case "collections": {
                List<JSONObject> collections = objects(store.getJSONArray("collections"));
                String sortKey = enumArgument(args, "sortKey", "ID");
                // RELEVANCE, which the Storefront API accepts as a collection sort key, falls to
                // the last branch and is refused here as invalid.
                if (sortKey.equals("TITLE")) {
                    collections.sort(Comparator.comparing(c -> c.optString("title")));
                } else if (sortKey.equals("UPDATED_AT")) {
                    collections.sort(Comparator.comparing(c -> c.optString("updatedAt")));
                } else if (!sortKey.equals("ID")) {
                    throw new InvalidQuery("Argument 'sortKey' has an invalid value (" + sortKey + ")");
                }
                return connection("Collection", reversed(collections, args), args);
            }
            case "pages": return connection("Page", reversed(objects(store.getJSONArray("pages")), args), args);
            case "locations": return connection("Location", reversed(objects(store.getJSONArray("locations")), args), args);
            case "productRecommendations": return recommendations(gid(argument(args, "productId")));
            case "customer": {
                JSONObject customer = customerByToken(argument(args, "customerAccessToken"));
                return customer == null ? null : new Typed("Customer", customer);
            }
            default: throw new IllegalStateException(name);
        }
    }

    /** The node of a global id, typed by the id's kind, or null when there is none. */
    private Typed node(String gid) throws JSONException {
        String kind = gid.startsWith(GID) ? gid.substring(GID.length(), Math.max(GID.length(), gid.lastIndexOf('/'))) : "";
        switch (kind) {
            case "Product": return typed("Product", byId(store.getJSONArray("products"), gid));
            case "ProductVariant": return typed("ProductVariant", findVariant(gid));
            case "Collection": return typed("Collection", byId(store.getJSONArray("collections"), gid));
            case "Page": return typed("Page", byId(store.getJSONArray("pages"), gid));
            case "Checkout": return typed("Checkout", findCheckout(gid));
            case "Order":
                for (JSONObject customer : objects(store.getJSONArray("customers"))) {
                    JSONObject order = byId(customer.getJSONArray("orders"), gid);
                    if (order != null) {
                        return new Typed("Order", order);
                    }
                }
                return null;
            default: return null;
        }
    }

    /** Products that share tags, type or vendor with the given one, the closest first. */
    private List<Typed> recommendations(String productId) throws JSONException {
        JSONObject product = byId(store.getJSONArray("products"), productId);
        if (product == null) {
            return null;
        }
        Set<Object> tags = new HashSet<>(plainList(product.getJSONArray("tags")));
        Map<JSONObject, Integer> scores = new LinkedHashMap<>();
        for (JSONObject other : objects(store.getJSONArray("products"))) {
            if (other == product) {
                continue;
            }
            int score = 0;
            for (Object tag : plainList(other.getJSONArray("tags"))) {
                score += tags.contains(tag) ? 1 : 0;
            }
            score += other.optString("productType").equals(product.optString("productType")) ? 2 : 0;
            score += other.optString("vendor").equals(product.optString("vendor")) ? 1 : 0;
            if (score > 0) {
                scores.put(other, score);
            }
        }
        List<JSONObject> ranked = new ArrayList<>(scores.keySet());
        ranked.sort((x, y) -> scores.get(y) - scores.get(x));
        List<Typed> result = new ArrayList<>();
        for (JSONObject other : ranked.subList(0, Math.min(10, ranked.size()))) {
            result.add(new Typed("Product", other));
        }
        return result;
    }

    // ---- object types ----

    private Object shop(JSONObject shop, String name) throws JSONException {
        switch (name) {
            case "primaryDomain": return new Typed("Domain", shop.getJSONObject("primaryDomain"));
            case "paymentSettings": return new Typed("PaymentSettings", shop.getJSONObject("paymentSettings"));
            case "privacyPolicy":
            case "refundPolicy":
            case "termsOfService":
            case "shippingPolicy":
                return typed("ShopPolicy", shop.optJSONObject(name));
            default: return plain(shop, name);
        }
    }

    private Object product(JSONObject product, String name, Map<String, Object> args) throws JSONException {
        switch (name) {
            case "options": {
                List<Typed> options = new ArrayList<>();
                for (JSONObject option : objects(product.getJSONArray("options"))) {
                    options.add(new Typed("ProductOption", option));
                }
                return options;
            }
            case "images": {
                List<Typed> images = new ArrayList<>();
                for (JSONObject image : objects(product.getJSONArray("images"))) {
                    images.add(new Typed("Image", image(image)));
                }
                return connection("Image", reversed(images, args), args);
            }
            case "variants": {
                List<Typed> variants = new ArrayList<>();
                for (JSONObject variant : objects(product.getJSONArray("variants"))) {
                    variants.add(new Typed("ProductVariant", variant));
                }
                return connection("ProductVariant", reversed(variants, args), args);
            }
            case "availableForSale": {
                for (JSONObject variant : objects(product.getJSONArray("variants"))) {
                    if (variant.getBoolean("availableForSale")) {
                        return true;
                    }
                }
                return false;
            }
            case "priceRange":
            case "compareAtPriceRange": {
                String price = name.equals("priceRange") ? "price" : "compareAtPrice";
                BigDecimal min = null;
                BigDecimal max = null;
                for (JSONObject variant : objects(product.getJSONArray("variants"))) {
                    BigDecimal amount = new BigDecimal(variant.isNull(price) ? variant.getString("price") : variant.getString(price));
                    min = min == null || amount.compareTo(min) < 0 ? amount : min;
                    max = max == null || amount.compareTo(max) > 0 ? amount : max;
                }
                Map<String, Object> range = new HashMap<>();
                range.put("minVariantPrice", money(min));
                range.put("maxVariantPrice", money(max));
                return new Typed("ProductPriceRange", range);
            }
            default: return plain(product, name);
        }
    }

    private Object variant(JSONObject variant, String name, Map<String, Object> args) throws JSONException {
        switch (name) {
            case "priceV2": return money(variant.getString("price"));
            case "compareAtPriceV2": return variant.isNull("compareAtPrice") ? null : money(variant.getString("compareAtPrice"));
            // This is just the opposite of availableForSale here. On the Storefront API the field
            // marks a variant that is out of stock but still for sale, as with backorders.
            case "currentlyNotInStock": return !variant.getBoolean("availableForSale");
            case "selectedOptions": {
                List<Typed> options = new ArrayList<>();
                for (JSONObject option : objects(variant.getJSONArray("selectedOptions"))) {
                    options.add(new Typed("SelectedOption", option));
                }
                return options;
            }
            case "image": {
                JSONObject image = variant.isNull("image") ? null : byId(productOf(variant).getJSONArray("images"), variant.getString("image"));
                return image == null ? null : new Typed("Image", image(image));
            }
            case "product": return new Typed("Product", productOf(variant));
            case "presentmentPrices": {
                JSONObject rates = store.getJSONObject("shop").getJSONObject("presentmentRates");
                List<Typed> prices = new ArrayList<>();
                for (Object currency : listArgument(args, "presentmentCurrencies")) {
                    String code = currency.toString();
                    if (!rates.has(code)) {
                        continue;
                    }
                    BigDecimal rate = new BigDecimal(rates.get(code).toString());
                    Map<String, Object> pair = new HashMap<>();
                    pair.put("price", money(new BigDecimal(variant.getString("price")).multiply(rate), code));
                    pair.put("compareAtPrice", variant.isNull("compareAtPrice") ? null
                            : money(new BigDecimal(variant.getString("compareAtPrice")).multiply(rate), code));
                    prices.add(new Typed("ProductVariantPricePair", pair));
                }
                return connection("ProductVariantPricePair", reversed(prices, args), args);
            }
            default: return plain(variant, name);
        }
    }

    private Object collection(JSONObject collection, String name, Map<String, Object> args) throws JSONException {
        switch (name) {
            case "image": return collection.isNull("image") ? null : new Typed("Image", image(collection.getJSONObject("image")));
            case "products": {
                List<JSONObject> products = new ArrayList<>();
                for (Object id : plainList(collection.getJSONArray("products"))) {
                    JSONObject product = byId(store.getJSONArray("products"), (String) id);
                    if (product != null) {
                        products.add(product);
                    }
                }
                // MANUAL, a collection product sort key in the Storefront API, is refused here as
                // invalid; COLLECTION_DEFAULT and RELEVANCE keep the collection's own order.
                sortProducts(products, enumArgument(args, "sortKey", "COLLECTION_DEFAULT"), "CREATED", "COLLECTION_DEFAULT");
                return connection("Product", reversed(products, args), args);
            }
            default: return plain(collection, name);
        }
    }

    private Object customer(JSONObject customer, String name, Map<String, Object> args) throws JSONException {
        switch (name) {
            case "displayName": return fullName(customer);
            case "defaultAddress":
                return customer.isNull("defaultAddress") ? null
                        : typed("MailingAddress", byId(customer.getJSONArray("addresses"), customer.getString("defaultAddress")));
            case "addresses": {
                List<Typed> addresses = new ArrayList<>();
                for (JSONObject address : objects(customer.getJSONArray("addresses"))) {
                    addresses.add(new Typed("MailingAddress", address));
                }
                return connection("MailingAddress", reversed(addresses, args), args);
            }
            case "orders": {
                List<JSONObject> orders = objects(customer.getJSONArray("orders"));
                String sortKey = enumArgument(args, "sortKey", "ID");
                // Any sort key other than PROCESSED_AT, TOTAL_PRICE included, sorts by id here,
                // and no value is refused. The Storefront API sorts TOTAL_PRICE by the order's
                // price.
                orders.sort(Comparator.comparing(o -> sortKey.equals("PROCESSED_AT") ? o.optString("processedAt") : o.optString("id")));
                return connection("Order", reversed(orders, args), args);
            }
            default: return plain(customer, name);
        }
    }

    private Object order(JSONObject order, String name, Map<String, Object> args) throws JSONException {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JSONObject item : objects(order.getJSONArray("lineItems"))) {
            subtotal = subtotal.add(new BigDecimal(item.getString("price")).multiply(BigDecimal.valueOf(item.getInt("quantity"))));
        }
        BigDecimal shipping = new BigDecimal(order.optString("shippingPrice", "0"));
        switch (name) {
            case "currencyCode": return currency();
            case "subtotalPriceV2": return money(subtotal);
            case "totalShippingPriceV2": return money(shipping);
            case "totalPriceV2": return money(subtotal.add(shipping));
            case "totalTaxV2": return money(includedTax(subtotal.add(shipping)));
            case "shippingAddress": return typed("MailingAddress", order.optJSONObject("shippingAddress"));
            case "lineItems": return connection("OrderLineItem", reversed(typedList("OrderLineItem", order.getJSONArray("lineItems")), args), args);
            default: return plain(order, name);
        }
    }

    private Object checkout(JSONObject checkout, String name, Map<String, Object> args) throws JSONException {
        BigDecimal items = BigDecimal.ZERO;
        for (JSONObject item : objects(checkout.getJSONArray("lineItems"))) {
            items = items.add(new BigDecimal(findVariant(item.getString("variant")).getString("price"))
                    .multiply(BigDecimal.valueOf(item.getInt("quantity"))));
        }
        BigDecimal subtotal = items;
        JSONObject discount = checkout.isNull("discountCode") ? null : byKey(store.getJSONArray("discountCodes"), "code", checkout.getString("discountCode"));
        if (discount != null) {
            // Only a percentage off the line items is computed. Shopify discount codes can also be
            // fixed amounts or free shipping, which are not modelled here.
            subtotal = items.subtract(items.multiply(new BigDecimal(discount.get("percentage").toString())).movePointLeft(2));
        }
        JSONObject rate = checkout.isNull("shippingLine") ? null : byKey(store.getJSONArray("shippingRates"), "handle", checkout.getString("shippingLine"));
        BigDecimal total = rate == null ? subtotal : subtotal.add(new BigDecimal(rate.getString("price")));
        switch (name) {
            // These are fixed at true here. On the Storefront API, ready is false while totals are
            // still being computed, and requiresShipping and taxesIncluded follow the products and
            // the shop's settings.
            case "ready":
            case "taxesIncluded":
            case "requiresShipping":
                return true;
            case "currencyCode": return currency();
            case "lineItemsSubtotalPrice": return money(items);
            case "subtotalPriceV2": return money(subtotal);
            case "totalPriceV2":
            case "paymentDueV2":
                return money(total);
            case "totalTaxV2": return money(includedTax(total));
            case "shippingAddress": return typed("MailingAddress", checkout.optJSONObject("shippingAddress"));
            case "shippingLine": return rate == null ? null : new Typed("ShippingRate", rate);
            case "availableShippingRates": {
                Map<String, Object> rates = new HashMap<>();
                // Rates are ready at once here, and every rate of the shop is offered for any
                // address. On the Storefront API, ready can be false while rates are fetched, and
                // the rates depend on the address.
                rates.put("ready", true);
                rates.put("shippingRates", checkout.isNull("shippingAddress") ? null : typedList("ShippingRate", store.getJSONArray("shippingRates")));
                return new Typed("AvailableShippingRates", rates);
            }
            case "lineItems": return connection("CheckoutLineItem", reversed(typedList("CheckoutLineItem", checkout.getJSONArray("lineItems")), args), args);
            default: return plain(checkout, name);
        }
    }

    // ---- mutations ----

    private Object mutation(String name, Map<String, Object> args) throws JSONException {
        Map<String, Object> payload = new HashMap<>();
        List<Typed> userErrors = new ArrayList<>();
        payload.put("userErrors", userErrors);
        payload.put("customerUserErrors", userErrors);
        payload.put("checkoutUserErrors", userErrors);
        String payloadType = "CheckoutPayload";
        switch (name) {
            case "customerAccessTokenCreate": {
                payloadType = "CustomerAccessTokenCreatePayload";
                Map<String, Object> input = mapArgument(args, "input");
                JSONObject customer = byKey(store.getJSONArray("customers"), "email", String.valueOf(input.get("email")).toLowerCase(Locale.ROOT));
                if (customer == null || !customer.getString("password").equals(input.get("password"))) {
                    userErrors.add(userError("UNIDENTIFIED_CUSTOMER", "Unidentified customer", "input"));
                    payload.put("customerAccessToken", null);
                } else {
                    JSONObject token = new JSONObject().put("accessToken", UUID.randomUUID().toString().replace("-", ""))
                            .put("customer", customer.getString("id"))
                            .put("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
                    store.getJSONArray("customerAccessTokens").put(token);
                    payload.put("customerAccessToken", new Typed("CustomerAccessToken", token));
                }
                break;
            }
            case "customerAccessTokenRenew": {
                payloadType = "CustomerAccessTokenRenewPayload";
                JSONObject token = validToken(argument(args, "customerAccessToken"));
                if (token == null) {
                    userErrors.add(userError(null, "Access token does not exist", "customerAccessToken"));
                    payload.put("customerAccessToken", null);
                } else {
                    token.put("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
                    payload.put("customerAccessToken", new Typed("CustomerAccessToken", token));
                }
                break;
            }
            case "customerCreate": {
                payloadType = "CustomerCreatePayload";
                Map<String, Object> input = mapArgument(args, "input");
                String email = String.valueOf(input.get("email")).toLowerCase(Locale.ROOT);
                String password = (String) input.get("password");
                payload.put("customer", null);
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    userErrors.add(userError("INVALID", "Email is invalid", "input", "email"));
                } else if (byKey(store.getJSONArray("customers"), "email", email) != null) {
                    userErrors.add(userError("TAKEN", "Email has already been taken", "input", "email"));
                } else if (password == null || password.length() < 5) {
                    userErrors.add(userError("TOO_SHORT", "Password is too short (minimum is 5 characters)", "input", "password"));
                } else {
                    JSONObject customer = new JSONObject().put("id", GID + "Customer/" + (6001 + store.getJSONArray("customers").length()))
                            .put("email", email).put("password", password)
                            .put("firstName", input.get("firstName")).put("lastName", input.get("lastName"))
                            .put("phone", input.get("phone")).put("acceptsMarketing", Boolean.TRUE.equals(input.get("acceptsMarketing")))
                            .put("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
                            .put("defaultAddress", JSONObject.NULL).put("addresses", new JSONArray()).put("orders", new JSONArray());
                    store.getJSONArray("customers").put(customer);
                    payload.put("customer", new Typed("Customer", customer));
                }
                break;
            }
            case "customerUpdate": {
                payloadType = "CustomerUpdatePayload";
                JSONObject customer = customerByToken(argument(args, "customerAccessToken"));
                if (customer == null) {
                    userErrors.add(userError("TOKEN_INVALID", "Customer access token is invalid", "customerAccessToken"));
                } else {
                    for (Map.Entry<String, Object> field : mapArgument(args, "customer").entrySet()) {
                        // Each input field is stored exactly as given, with none of the checks on
                        // email, password or phone that the Storefront API applies to a customer
                        // update.
                        customer.put(field.getKey(), field.getValue());
                    }
                }
                payload.put("customer", customer == null ? null : new Typed("Customer", customer));
                break;
            }
            case "checkoutCreate": {
                Map<String, Object> input = mapArgument(args, "input");
                String token = UUID.randomUUID().toString().replace("-", "");
                JSONObject checkout = new JSONObject()
                        .put("id", GID + "Checkout/" + token + "?key=" + UUID.randomUUID().toString().replace("-", ""))
                        .put("webUrl", store.getJSONObject("shop").getJSONObject("primaryDomain").getString("url") + "/checkouts/" + token)
                        .put("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
                        .put("completedAt", JSONObject.NULL).put("email", input.containsKey("email") ? input.get("email") : JSONObject.NULL)
                        .put("note", input.containsKey("note") ? input.get("note") : JSONObject.NULL)
                        .put("shippingAddress", JSONObject.NULL).put("shippingLine", JSONObject.NULL)
                        .put("discountCode", JSONObject.NULL).put("customer", JSONObject.NULL);
                JSONArray lineItems = lineItems(input.get("lineItems"), token, userErrors, "input");
                if (input.get("shippingAddress") != null) {
                    checkout.put("shippingAddress", address((Map<?, ?>) input.get("shippingAddress"), userErrors, "input"));
                }
                if (userErrors.isEmpty()) {
                    checkout.put("lineItems", lineItems);
                    store.getJSONArray("checkouts").put(checkout);
                    payload.put("checkout", new Typed("Checkout", checkout));
                }
                break;
            }
            case "checkoutCustomerAssociateV2":
                payloadType = "CheckoutCustomerAssociateV2Payload";
                // falls through: the checkout is looked up as for the other checkout mutations
            default: {
                JSONObject checkout = findCheckout(gid(argument(args, "checkoutId")));
                if (checkout == null) {
                    userErrors.add(userError("INVALID", "Checkout does not exist", "checkoutId"));
                } else {
                    updateCheckout(checkout, name, args, userErrors, payload);
                }
                payload.put("checkout", checkout == null ? null : new Typed("Checkout", checkout));
                break;
            }
        }
        return new Typed(payloadType, payload);
    }

    private void updateCheckout(JSONObject checkout, String name, Map<String, Object> args, List<Typed> userErrors,
                                Map<String, Object> payload) throws JSONException {
        switch (name) {
            case "checkoutLineItemsReplace": {
                String token = gid(argument(args, "checkoutId")).replaceAll(".*/|\\?.*", "");
                JSONArray lineItems = lineItems(args.get("lineItems"), token, userErrors, "lineItems");
                if (userErrors.isEmpty()) {
                    checkout.put("lineItems", lineItems);
                }
                break;
            }
            case "checkoutShippingAddressUpdateV2": {
                JSONObject address = address(mapArgument(args, "shippingAddress"), userErrors, "shippingAddress");
                if (userErrors.isEmpty()) {
                    checkout.put("shippingAddress", address).put("shippingLine", JSONObject.NULL);
                }
                break;
            }
            case "checkoutCustomerAssociateV2": {
                JSONObject customer = customerByToken(argument(args, "customerAccessToken"));
                if (customer == null) {
                    userErrors.add(userError("INVALID", "Customer access token is invalid", "customerAccessToken"));
                } else {
                    checkout.put("customer", customer.getString("id")).put("email", customer.getString("email"));
                }
                payload.put("customer", customer == null ? null : new Typed("Customer", customer));
                break;
            }
            case "checkoutDiscountCodeApplyV2": {
                String code = argument(args, "discountCode");
                if (byKey(store.getJSONArray("discountCodes"), "code", code.toUpperCase(Locale.ROOT)) == null) {
                    userErrors.add(userError("DISCOUNT_NOT_FOUND", "Discount code Unable to find a valid discount matching the code entered", "discountCode"));
                } else {
                    checkout.put("discountCode", code.toUpperCase(Locale.ROOT));
                }
                break;
            }
            case "checkoutCompleteWithCreditCardV2":
            case "checkoutCompleteWithTokenizedPaymentV3": {
                // a token the card vault (shop.CardVault) or Google Pay (PaymentsClient) gave pays, once; the checkout is then an order
                Map<String, Object> payment = mapArgument(args, "payment");
                boolean card = name.equals("checkoutCompleteWithCreditCardV2");
                String field = card ? "vaultId" : "paymentData";
                Set<String> issued = card ? CardVault.issued
                        : "GOOGLE_PAY".equals(enumArgument(payment, "type", null)) ? PaymentsClient.issued : Collections.emptySet();
                if (!checkout.isNull("completedAt")) {
                    userErrors.add(userError("ALREADY_COMPLETED", "Checkout is already completed.", "checkoutId"));
                } else if (payment.get(field) == null || !issued.remove(payment.get(field).toString())) {
                    userErrors.add(userError("INVALID", "Payment is invalid", "payment", field));
                } else {
                    // Payment completes the checkout at once here. On the Storefront API a card or
                    // tokenized payment is processed asynchronously, and the client polls the
                    // checkout until completedAt is set.
                    complete(checkout);
                }
                break;
            }
            default: throw new IllegalStateException(name);
        }
    }

    /** The checkout is paid: it is completed, and the order list of the customer it belongs to gains it. */
    private void complete(JSONObject checkout) throws JSONException {
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        checkout.put("completedAt", now);
        JSONObject customer = checkout.isNull("customer") ? null : byId(store.getJSONArray("customers"), checkout.getString("customer"));
        // A checkout without a customer is marked completed but no order is kept for it, whereas
        // Shopify creates an order for every completed checkout.
        if (customer == null) {
            return;
        }
        int number = 1001;
        for (JSONObject someone : objects(store.getJSONArray("customers"))) {
            for (JSONObject order : objects(someone.getJSONArray("orders"))) {
                number = Math.max(number, order.getInt("orderNumber") + 1);
            }
        }
        JSONArray lines = new JSONArray();
        for (JSONObject item : objects(checkout.getJSONArray("lineItems"))) {
            lines.put(new JSONObject().put("variant", item.getString("variant")).put("quantity", item.getInt("quantity"))
                    .put("price", findVariant(item.getString("variant")).getString("price")));
        }
        JSONObject rate = checkout.isNull("shippingLine") ? null : byKey(store.getJSONArray("shippingRates"), "handle", checkout.getString("shippingLine"));
        customer.getJSONArray("orders").put(new JSONObject().put("id", GID + "Order/" + (7000 + number)).put("name", "#" + number)
                .put("orderNumber", number).put("processedAt", now).put("email", customer.getString("email"))
                .put("financialStatus", "PAID").put("fulfillmentStatus", "UNFULFILLED")
                .put("shippingPrice", rate == null ? "0.00" : rate.getString("price"))
                .put("shippingAddress", checkout.opt("shippingAddress")).put("lineItems", lines));
    }

    /** Line items from input: each variant must exist and have the quantity in stock. */
    private JSONArray lineItems(Object input, String checkoutToken, List<Typed> userErrors, String argument) throws JSONException {
        JSONArray lineItems = new JSONArray();
        List<?> items = input == null ? Collections.emptyList() : (List<?>) input;
        for (int i = 0; i < items.size(); i++) {
            Map<?, ?> item = (Map<?, ?>) items.get(i);
            String variantId = gid(String.valueOf(item.get("variantId")));
            // A missing quantity counts as 1 here, whereas the Storefront API's line item input
            // requires a quantity.
            int quantity = item.get("quantity") == null ? 1 : ((Number) item.get("quantity")).intValue();
            JSONObject variant = findVariant(variantId);
            if (variant == null) {
                userErrors.add(userError("INVALID", "Variant is invalid", argument, "lineItems", String.valueOf(i), "variantId"));
            } else if (!variant.getBoolean("availableForSale") || quantity > variant.getInt("quantityAvailable")) {
                userErrors.add(userError("NOT_ENOUGH_IN_STOCK", "Not enough items available. Only " + variant.getInt("quantityAvailable")
                        + " left.", argument, "lineItems", String.valueOf(i), "quantity"));
            } else {
                lineItems.put(new JSONObject().put("id", GID + "CheckoutLineItem/" + variantId.replaceAll(".*/", "")
                        + "?checkout=" + checkoutToken).put("variant", variantId).put("quantity", quantity));
            }
        }
        return lineItems;
    }

    /** A mailing address from input; address1, city, country and zip are required. */
    private static JSONObject address(Map<?, ?> input, List<Typed> userErrors, String argument) throws JSONException {
        JSONObject address = new JSONObject().put("id", GID + "MailingAddress/" + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 100000)
                + "?model_name=Address");
        for (String field : Arrays.asList("address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "zip")) {
            Object value = input.get(field);
            address.put(field, value == null ? JSONObject.NULL : value.toString());
            if (value == null && Arrays.asList("address1", "city", "country", "zip").contains(field)) {
                userErrors.add(userError("BLANK", field + " can't be blank", argument, field));
            }
        }
        address.put("name", fullName(address));
        return address;
    }

    /** "First Last", leaving out a part that is not set. */
    private static String fullName(JSONObject person) {
        String first = person.isNull("firstName") ? "" : person.optString("firstName");
        String last = person.isNull("lastName") ? "" : person.optString("lastName");
        return (first + " " + last).trim();
    }

    private static Typed userError(String code, String message, String... field) throws JSONException {
        Map<String, Object> error = new HashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("field", Arrays.asList((Object[]) field));
        return new Typed("CustomerUserError", error);
    }

    // ---- lists and paging ----

    /** Sorts products by a sort key; defaultKey keeps the given order. */
    private void sortProducts(List<JSONObject> products, String sortKey, String createdKey, String defaultKey) throws JSONException {
        Comparator<JSONObject> order;
        if (sortKey.equals("TITLE")) {
            order = Comparator.comparing(p -> p.optString("title"));
        } else if (sortKey.equals("PRICE")) {
            order = Comparator.comparing(StorefrontServer::minPrice);
        } else if (sortKey.equals("BEST_SELLING")) {
            order = Comparator.comparingInt(p -> p.optInt("bestSellingRank", Integer.MAX_VALUE));
        } else if (sortKey.equals(createdKey)) {
            order = Comparator.comparing(p -> p.optString("createdAt"));
        } else if (sortKey.equals("ID")) {
            order = Comparator.comparing(p -> p.optString("id"));
        } else if (sortKey.equals(defaultKey) || sortKey.equals("RELEVANCE")) {
            // RELEVANCE keeps the order of the data as it stands, with no ranking by the query.
            return;
        } else {
            throw new InvalidQuery("Argument 'sortKey' has an invalid value (" + sortKey + ")");
        }
        products.sort(order);
    }

    private static BigDecimal minPrice(JSONObject product) {
        BigDecimal min = null;
        JSONArray variants = product.optJSONArray("variants");
        for (int i = 0; i < variants.length(); i++) {
            BigDecimal price = new BigDecimal(variants.optJSONObject(i).optString("price"));
            min = min == null || price.compareTo(min) < 0 ? price : min;
        }
        return min;
    }

    /**
     * Whether a product matches a search query: terms are ANDed unless joined by OR; a term is a
     * word looked for in the title, type, vendor and tags, or field:value for title, tag,
     * product_type or vendor; a trailing '*' matches a prefix.
     */
    private static boolean matches(JSONObject product, String query) throws JSONException {
        // Only OR and AND (or plain spaces) are understood. NOT and parentheses, which Shopify's
        // search syntax allows, are not read: NOT is taken as one more word that must match, and a
        // field other than the four named gives no texts, so it never matches.
        for (String alternative : query.split("\\s+OR\\s+")) {
            boolean all = true;
            for (String term : alternative.trim().split("\\s+(AND\\s+)?")) {
                if (!term.isEmpty() && !matchesTerm(product, term.toLowerCase(Locale.ROOT))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesTerm(JSONObject product, String term) throws JSONException {
        String field = term.contains(":") ? term.substring(0, term.indexOf(':')) : "";
        String value = term.substring(term.indexOf(':') + 1).replace("\"", "").replace("'", "");
        boolean prefix = value.endsWith("*");
        value = prefix ? value.substring(0, value.length() - 1) : value;
        List<String> texts = new ArrayList<>();
        if (field.isEmpty() || field.equals("title")) {
            texts.add(product.optString("title"));
        }
        if (field.isEmpty() || field.equals("product_type")) {
            texts.add(product.optString("productType"));
        }
        if (field.isEmpty() || field.equals("vendor")) {
            texts.add(product.optString("vendor"));
        }
        if (field.isEmpty() || field.equals("tag")) {
            for (Object tag : plainList(product.getJSONArray("tags"))) {
                texts.add(tag.toString());
            }
        }
        for (String text : texts) {
            for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (prefix ? word.startsWith(value) : word.equals(value) || text.toLowerCase(Locale.ROOT).equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T> List<T> reversed(List<T> list, Map<String, Object> args) {
        if (Boolean.TRUE.equals(args.get("reverse"))) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * One page of a list, by first/after or last/before. A cursor is the encoded position in the
     * list as sorted for this query.
     */
    private static Typed connection(String nodeType, List<?> nodes, Map<String, Object> args) {
        Integer first = (Integer) args.get("first");
        Integer last = (Integer) args.get("last");
        if (first == null && last == null) {
            throw new FieldError("you must provide one of first or last");
        }
        int start = args.get("after") == null ? 0 : cursor((String) args.get("after")) + 1;
        int end = args.get("before") == null ? nodes.size() : cursor((String) args.get("before"));
        start = Math.max(0, Math.min(start, nodes.size()));
        end = Math.max(start, Math.min(end, nodes.size()));
        if (first != null) {
            end = Math.min(end, start + first);
        }
        if (last != null) {
            start = Math.max(start, end - last);
        }
        List<Typed> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Object node = nodes.get(i);
            Map<String, Object> edge = new HashMap<>();
            edge.put("cursor", Base64.getEncoder().encodeToString(("cursor:" + i).getBytes(StandardCharsets.UTF_8)));
            edge.put("node", node instanceof Typed ? node : new Typed(nodeType, node));
            edges.add(new Typed(nodeType + "Edge", edge));
        }
        Map<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("hasNextPage", end < nodes.size());
        pageInfo.put("hasPreviousPage", start > 0);
        Map<String, Object> connection = new HashMap<>();
        connection.put("edges", edges);
        connection.put("pageInfo", new Typed("PageInfo", pageInfo));
        return new Typed(nodeType + "Connection", connection);
    }

    private static int cursor(String cursor) {
        try {
            String text = new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8);
            return Integer.parseInt(text.substring("cursor:".length()));
        } catch (RuntimeException e) {
            throw new FieldError("Invalid cursor " + cursor);
        }
    }

    // ---- data look-ups ----

    /** The customer of a valid, unexpired access token, or null. */
    private JSONObject customerByToken(String accessToken) throws JSONException {
        JSONObject token = validToken(accessToken);
        return token == null ? null : byId(store.getJSONArray("customers"), token.getString("customer"));
    }

    private JSONObject validToken(String accessToken) throws JSONException {
        JSONObject token = byKey(store.getJSONArray("customerAccessTokens"), "accessToken", accessToken);
        return token == null || Instant.parse(token.getString("expiresAt")).isBefore(Instant.now()) ? null : token;
    }

    private JSONObject findVariant(String gid) throws JSONException {
        for (JSONObject product : objects(store.getJSONArray("products"))) {
            JSONObject variant = byId(product.getJSONArray("variants"), gid);
            if (variant != null) {
                return variant;
            }
        }
        return null;
    }

    private JSONObject productOf(JSONObject variant) throws JSONException {
        for (JSONObject product : objects(store.getJSONArray("products"))) {
            for (JSONObject candidate : objects(product.getJSONArray("variants"))) {
                if (candidate == variant) {
                    return product;
                }
            }
        }
        throw new IllegalStateException("variant without product");
    }

    /** A checkout by id; the "?key=" part of the id is not needed. */
    private JSONObject findCheckout(String gid) throws JSONException {
        String plainId = gid.replaceAll("\\?.*", "");
        for (JSONObject checkout : objects(store.getJSONArray("checkouts"))) {
            if (checkout.getString("id").replaceAll("\\?.*", "").equals(plainId)) {
                return checkout;
            }
        }
        return null;
    }

    /** An image with originalSrc and transformedSrc, which are its src here. */
    private static JSONObject image(JSONObject image) throws JSONException {
        // transformedSrc is always the plain src here. The Storefront API applies the field's size
        // and crop arguments to the image URL, but no arguments are read here.
        return new JSONObject(image.toString()).put("originalSrc", image.getString("src")).put("transformedSrc", image.getString("src"));
    }

    private String currency() throws JSONException {
        return store.getJSONObject("shop").getJSONObject("paymentSettings").getString("currencyCode");
    }

    private Typed money(BigDecimal amount) throws JSONException {
        return money(amount, currency());
    }

    private Typed money(String amount) throws JSONException {
        return money(new BigDecimal(amount));
    }

    private static Typed money(BigDecimal amount, String currency) {
        Map<String, Object> money = new HashMap<>();
        money.put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        money.put("currencyCode", currency);
        return new Typed("MoneyV2", money);
    }

    /** The tax included in a price, at the shop's tax rate. */
    private BigDecimal includedTax(BigDecimal total) throws JSONException {
        BigDecimal rate = new BigDecimal(store.getJSONObject("shop").get("taxRate").toString());
        // One shop-wide rate is treated as already included in every price. The Storefront API's
        // tax follows the shop's tax settings and the shipping address.
        return total.subtract(total.divide(BigDecimal.ONE.add(rate), 2, RoundingMode.HALF_UP));
    }

    private static Typed typed(String type, JSONObject source) {
        return source == null ? null : new Typed(type, source);
    }

    private static List<Typed> typedList(String type, JSONArray array) throws JSONException {
        List<Typed> list = new ArrayList<>();
        for (JSONObject object : objects(array)) {
            list.add(new Typed(type, object));
        }
        return list;
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static List<Object> plainList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.get(i));
        }
        return list;
    }

    private static JSONObject byId(JSONArray array, String gid) throws JSONException {
        return byKey(array, "id", gid);
    }

    private static JSONObject byKey(JSONArray array, String key, String value) throws JSONException {
        for (JSONObject object : objects(array)) {
            if (object.optString(key).equals(value)) {
                return object;
            }
        }
        return null;
    }

    // ---- arguments and ids ----

    private static String argument(Map<String, Object> args, String name) {
        Object value = args.get(name);
        if (!(value instanceof String)) {
            throw new InvalidQuery("Argument '" + name + "' must be a string");
        }
        return (String) value;
    }

    private static List<?> listArgument(Map<String, Object> args, String name) {
        Object value = args.get(name);
        if (value instanceof List) {
            return (List<?>) value;
        }
        if (value == null) {
            throw new InvalidQuery("Argument '" + name + "' is missing");
        }
        return Collections.singletonList(value);
    }

    private static Map<String, Object> mapArgument(Map<String, Object> args, String name) {
        Object value = args.get(name);
        if (!(value instanceof Map)) {
            throw new InvalidQuery("Argument '" + name + "' must be an input object");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) value;
        return map;
    }

    private static String enumArgument(Map<String, Object> args, String name, String absent) {
        Object value = args.get(name);
        if (value == null) {
            return absent;
        }
        if (!(value instanceof GraphQl.EnumValue)) {
            throw new InvalidQuery("Argument '" + name + "' must be an enum value");
        }
        return value.toString();
    }

    /** The storefront's form of an id: the Base64 encoding of the global id. */
    private static String encode(String gid) {
        return Base64.getEncoder().encodeToString(gid.getBytes(StandardCharsets.UTF_8));
    }

    /** The global id behind an id as sent, encoded or not. */
    private static String gid(String id) {
        if (id.startsWith(GID)) {
            return id;
        }
        try {
            String decoded = new String(Base64.getMimeDecoder().decode(id), StandardCharsets.UTF_8);
            return decoded.startsWith(GID) ? decoded : id;
        } catch (IllegalArgumentException e) {
            return id;
        }
    }
}
