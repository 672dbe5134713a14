package app.network;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.filter.SearchFilter;
import app.shop.core.model.AppConfig;
import app.shop.core.model.Category;
import app.shop.core.model.Customer;
import app.shop.core.model.IntegrationConfig;
import app.shop.core.model.Menu;
import app.shop.core.model.PickUpLocation;
import app.shop.core.model.MenuItem;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.SearchFilterResult;
import app.shop.core.model.ShowcaseSection;
import app.shop.core.util.TranslationHelper;
import app.startup.ApiResultCallback;
import app.startup.ResultCallback;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.AbstractQuery;
import com.shopify.graphql.support.Input;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import io.realm.Realm;
import io.realm.Sort;
import io.realm.RealmQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lookups in the local store that the screens and helpers share. Each takes the store instance of
 * the calling thread and answers null when nothing is stored.
 */
public final class ApiHelper {

    private ApiHelper() {
    }

    /** The app config the start-up load stores: the shop's settings. */
    public static AppConfig getAppConfig(Realm realm) {
        return new RealmQuery<>(realm, AppConfig.class).findFirst();
    }

    public static AppConfig getAppSettings(Realm realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getSettings(Realm realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getConfig(Realm realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getShopConfig(Realm realm) {
        return getAppConfig(realm);
    }

    public static AppConfig findStoreSettings(Realm realm) {
        return getAppConfig(realm);
    }

    /** How list images fill their frame ("FILL" or not), from the stored config. */
    public static String getImageFillMode() {
        AppConfig config = getAppConfig(Realm.getDefaultInstance());
        return config == null || config.imageOption == null ? "" : config.imageOption;
    }

    /** The stored integrations of the app. */
    public static List<IntegrationConfig> getIntegrations() {
        return new RealmQuery<>(Realm.getDefaultInstance(), IntegrationConfig.class).findAll();
    }

    /** The "review" integration, when the app has one. */
    public static IntegrationConfig getReviewConfig(Realm realm) {
        return new RealmQuery<>(realm, IntegrationConfig.class).equalTo("identifier", "review").findFirst();
    }

    /** The signed-in customer (only one is kept). */
    public static Customer getCustomer(Realm realm) {
        return new RealmQuery<>(realm, Customer.class).findFirst();
    }

    /** Stores the customer in place of any stored one. */
    public static void saveCustomer(Realm realm, Customer customer) {
        realm.beginTransaction();
        realm.delete(Customer.class);
        realm.insertOrUpdate(customer);
        realm.commitTransaction();
    }

    public static void deleteCustomer(Realm realm) {
        realm.beginTransaction();
        realm.delete(Customer.class);
        realm.commitTransaction();
    }

    public static Product getProduct(Realm realm, String id) {
        return new RealmQuery<>(realm, Product.class).equalTo("id", id).findFirst();
    }

    public static Product findProduct(Realm realm, String id) {
        return getProduct(realm, id);
    }

    public static Product findProductById(Realm realm, String id) {
        return getProduct(realm, id);
    }

    public static Product getCachedProduct(Realm realm, String id) {
        return getProduct(realm, id);
    }

    public static ProductVariant getProductVariant(Realm realm, String id) {
        return new RealmQuery<>(realm, ProductVariant.class).equalTo("id", id).findFirst();
    }

    public static Category getCategory(Realm realm, String id) {
        return new RealmQuery<>(realm, Category.class).equalTo("id", id).findFirst();
    }

    public static Category findCategoryById(Realm realm, String id) {
        return getCategory(realm, id);
    }

    public static Menu getMenu(Realm realm, String id) {
        return new RealmQuery<>(realm, Menu.class).equalTo("id", id).findFirst();
    }

    public static MenuItem findMenuItemById(Realm realm, String id) {
        return new RealmQuery<>(realm, MenuItem.class).equalTo("id", id).findFirst();
    }

    /** The sections of the home showcase, in their order. */
    public static List<ShowcaseSection> findShowcaseSections(Realm realm) {
        return new RealmQuery<>(realm, ShowcaseSection.class).sort("sequence", Sort.ASCENDING).findAll();
    }

    // ---- storefront: checkout, payment settings, pick-up locations ----

    /** The checkout fields the screens read: totals, shipping line, lines with their prices. */
    private static final String CHECKOUT_FIELDS = "id,webUrl,completedAt,currencyCode,subtotalPriceV2{amount,currencyCode},"
            + "totalTaxV2{amount,currencyCode},totalPriceV2{amount,currencyCode},shippingLine{handle,title,priceV2{amount}},"
            + "lineItems(first:250){edges{node{id,title,quantity,variant{id,priceV2{amount,currencyCode}}}}}";

    /**
     * Sends the cart to the storefront as the checkout's lines: a new checkout, or the open one's
     * lines replaced. The storefront checks each line (variant, stock). Calls back, on the
     * client's thread, (true, checkout) or (false, message).
     */
    public static void updateCheckout(ApiResultCallback callback) {
        StringBuilder lines = new StringBuilder("[");
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.getCart().entrySet()) {
            lines.append(lines.length() > 1 ? ",{variantId:" : "{variantId:");
            AbstractQuery.appendQuotedString(lines, line.getKey());
            lines.append(",quantity:").append(line.getValue()).append('}');
        }
        lines.append(']');
        ApiResultCallback then = (success, args) -> {
            if (success && BelritoApplication.instance.discountCode != null && !BelritoApplication.instance.discountApplied) {
                applyDiscountCode(BelritoApplication.instance.discountCode, callback);
            } else {
                callback.onResult(success, args);
            }
        };
        if (BelritoApplication.instance.checkout == null) {
            StringBuilder text = new StringBuilder("{");
            Storefront.MutationQuery mutation = new Storefront.MutationQuery(text);
            mutation.startField("checkoutCreate");
            text.append("(input:{lineItems:").append(lines).append("})");
            sendCheckoutMutation(mutation, "checkoutCreate", then);
        } else {
            sendCheckoutChange("checkoutLineItemsReplace", "lineItems:" + lines, then);
        }
    }

    /** Applies the discount code chosen in the showcase to the open checkout, once. */
    private static void applyDiscountCode(String code, ApiResultCallback callback) {
        StringBuilder fields = new StringBuilder("discountCode:");
        AbstractQuery.appendQuotedString(fields, code);
        sendCheckoutChange("checkoutDiscountCodeApplyV2", fields, (success, args) -> {
            BelritoApplication.instance.discountApplied = success;
            callback.onResult(success, args);
        });
    }

    /** Gives the open checkout the shipping address; calls back as updateCheckout does. */
    public static void updateShippingAddress(Storefront.MailingAddressInput address, ApiResultCallback callback) {
        StringBuilder text = new StringBuilder("shippingAddress:{");
        String[] names = {"address1", "address2", "city", "country", "firstName", "lastName", "phone", "zip"};
        Input<?>[] values = {address.address1, address.address2, address.city, address.country, address.firstName, address.lastName, address.phone, address.zip};
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null) {
                text.append(names[i]).append(':');
                AbstractQuery.appendQuotedString(text, String.valueOf(values[i].value));
                text.append(',');
            }
        }
        text.append('}');
        sendCheckoutChange("checkoutShippingAddressUpdateV2", text, callback);
    }

    /**
     * Signs the open checkout in as the customer of the token; calls back true when the storefront
     * takes the token, as updateCheckout does.
     */
    public static void checkCustomerToken(String customerAccessToken, ApiResultCallback callback) {
        if (BelritoApplication.instance.checkout == null) {
            callback.onResult(false);
            return;
        }
        StringBuilder fields = new StringBuilder("customerAccessToken:");
        AbstractQuery.appendQuotedString(fields, customerAccessToken);
        sendCheckoutChange("checkoutCustomerAssociateV2", fields, callback);
    }

    /** Pays the open checkout with the card the card vault keeps under the token. */
    public static void completeCheckout(String vaultId, ApiResultCallback callback) {
        StringBuilder payment = new StringBuilder("vaultId:");
        AbstractQuery.appendQuotedString(payment, vaultId);
        sendPayment("checkoutCompleteWithCreditCardV2", payment, java.util.UUID.randomUUID().toString(), callback);
    }

    /** Pays the open checkout for the amount with Google Pay's token; calls back as updateCheckout does. */
    public static void completeCheckoutWithToken(String token, BigDecimal amount, String idempotencyKey, ApiResultCallback callback) {
        StringBuilder payment = new StringBuilder("paymentAmount:{amount:");
        AbstractQuery.appendQuotedString(payment, amount.toPlainString());
        payment.append(",currencyCode:").append(BelritoApplication.instance.checkout.getTotalPriceV2().getCurrencyCode()).append("},type:GOOGLE_PAY,paymentData:");
        AbstractQuery.appendQuotedString(payment, token);
        sendPayment("checkoutCompleteWithTokenizedPaymentV3", payment, idempotencyKey, callback);
    }

    /** Sends the payment mutation of the open checkout: the payment's fields and its idempotency key. */
    private static void sendPayment(String name, StringBuilder payment, String idempotencyKey, ApiResultCallback callback) {
        payment.insert(0, "payment:{").append(",idempotencyKey:");
        AbstractQuery.appendQuotedString(payment, idempotencyKey);
        sendCheckoutChange(name, payment.append('}'), callback);
    }

    /** Sends a mutation of the open checkout with its id and the other arguments' text. */
    private static void sendCheckoutChange(String name, CharSequence arguments, ApiResultCallback callback) {
        StringBuilder text = new StringBuilder("{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(text);
        mutation.startField(name);
        text.append("(checkoutId:");
        AbstractQuery.appendQuotedString(text, BelritoApplication.instance.checkout.getId().id);
        text.append(',').append(arguments).append(')');
        sendCheckoutMutation(mutation, name, callback);
    }

    /** Sends a checkout mutation; the checkout it answers is kept, its first error reported. */
    private static void sendCheckoutMutation(Storefront.MutationQuery mutation, String name, ApiResultCallback callback) {
        mutation._queryBuilder.append("{checkout{").append(CHECKOUT_FIELDS).append("},checkoutUserErrors{message}}}");
        Function1<GraphCallResult, Unit> onResponse = response -> {
            AbstractResponse payload = response instanceof GraphCallResult.Success && ((GraphCallResult.Success) response).response.data != null
                    ? (AbstractResponse) ((GraphCallResult.Success) response).response.data.get(name) : null;
            List<?> userErrors = payload == null ? null : (List<?>) payload.get("checkoutUserErrors");
            if (userErrors != null && !userErrors.isEmpty()) {
                callback.onResult(false, ((AbstractResponse) userErrors.get(0)).get("message"));
            } else if (payload == null || payload.get("checkout") == null) {
                callback.onResult(false, errorMessage(response));
            } else {
                Storefront.Checkout checkout = (Storefront.Checkout) payload.get("checkout");
                BelritoApplication.instance.checkout = checkout;
                BelritoApplication.instance.dataStore.put("totalPrice", new BigDecimal(checkout.getTotalPriceV2().getAmount()));
                callback.onResult(true, checkout);
            }
            return Unit.INSTANCE;
        };
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(onResponse);
    }

    /** The message of a failed call: the GraphQL error or the failure's own message. */
    private static String errorMessage(GraphCallResult response) {
        if (response instanceof GraphCallResult.Failure) {
            return ((GraphCallResult.Failure) response).error.getMessage();
        }
        List<String> errors = ((GraphCallResult.Success) response).response.errors;
        return errors.isEmpty() ? null : errors.get(0);
    }

    /** Asks the storefront whether the checkout was completed (paid), calling back true if so. */
    public static void checkOrderStatus(ID checkoutId, ApiResultCallback callback) {
        StringBuilder text = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(text);
        root.node(checkoutId, node -> {
            node.startInlineFragment("Checkout");
            text.append("completedAt}");
        });
        text.append('}');
        Function1<GraphCallResult, Unit> onResponse = response -> {
            AbstractResponse checkout = response instanceof GraphCallResult.Success && ((GraphCallResult.Success) response).response.data != null
                    ? (AbstractResponse) ((Storefront.QueryRoot) ((GraphCallResult.Success) response).response.data).getNode() : null;
            callback.onResult(checkout != null && checkout.get("completedAt") != null);
            return Unit.INSTANCE;
        };
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(onResponse);
    }

    /** Selects the shop's payment settings: the card vault's address and the digital wallets. */
    public static void buildCheckoutQuery(Storefront.QueryRootQuery root) {
        root.startField("shop");
        root._queryBuilder.append("{paymentSettings{cardVaultUrl,supportedDigitalWallets}}");
    }

    /**
     * Reads the answer to buildCheckoutQuery: calls back (true, cardVaultUrl, wallets) or
     * (false, message).
     */
    public static Unit handleCheckoutResponse(ApiResultCallback callback, GraphCallResult response) {
        if (response instanceof GraphCallResult.Success && !((GraphCallResult.Success) response).response.hasErrors && ((GraphCallResult.Success) response).response.data != null) {
            Storefront.PaymentSettings settings = ((Storefront.QueryRoot) ((GraphCallResult.Success) response).response.data).getShop().getPaymentSettings();
            callback.onResult(true, settings.get("cardVaultUrl"), settings.get("supportedDigitalWallets"));
        } else {
            callback.onResult(false, errorMessage(response));
        }
        return Unit.INSTANCE;
    }

    /** Loads the shop's pick-up locations; calls back (true, List of PickUpLocation) or (false). */
    public static void loadPickUpLocations(ResultCallback callback) {
        StringBuilder text = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(text);
        root.startField("locations");
        text.append("(first:50){edges{node{handle,name,address{formatted}}}}}");
        Function1<GraphCallResult, Unit> onResponse = response -> {
            AbstractResponse locations = response instanceof GraphCallResult.Success && ((GraphCallResult.Success) response).response.data != null
                    ? (AbstractResponse) ((GraphCallResult.Success) response).response.data.get("locations") : null;
            if (locations == null) {
                callback.onResult(false);
                return Unit.INSTANCE;
            }
            List<PickUpLocation> list = new ArrayList<>();
            for (Object edge : (List<?>) locations.get("edges")) {
                AbstractResponse node = (AbstractResponse) ((AbstractResponse) edge).get("node");
                PickUpLocation location = new PickUpLocation();
                location.handle = (String) node.get("handle");
                location.address = new PickUpLocation.Address();
                location.address.fullAddress = node.get("name") + ", "
                        + String.join(", ", (List<String>) ((AbstractResponse) node.get("address")).get("formatted"));
                list.add(location);
            }
            callback.onResult(true, list);
            return Unit.INSTANCE;
        };
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(onResponse);
    }

    /** Loads the shop's shipping policy as plain text; calls back (true, text) or (false, message). */
    public static void loadShippingPolicy(ResultCallback callback) {
        StringBuilder text = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(text);
        root.startField("shop");
        text.append("{shippingPolicy{body}}}");
        Function1<GraphCallResult, Unit> onResponse = response -> {
            AbstractResponse shop = response instanceof GraphCallResult.Success && ((GraphCallResult.Success) response).response.data != null ? ((Storefront.QueryRoot) ((GraphCallResult.Success) response).response.data).getShop() : null;
            AbstractResponse policy = shop == null ? null : (AbstractResponse) shop.get("shippingPolicy");
            if (policy == null) {
                callback.onResult(false, errorMessage(response));
            } else {
                callback.onResult(true, Html.fromHtml((String) policy.get("body")).toString().trim());
            }
            return Unit.INSTANCE;
        };
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(onResponse);
    }

    /** Loads the signed-in customer's default address; calls back (true, n5 address) or (false). */
    public static void loadCheckoutState(String accountId, ApiResultCallback callback) {
        StringBuilder text = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(text);
        root.startField("customer");
        text.append("(customerAccessToken:");
        AbstractQuery.appendQuotedString(text, accountId);
        text.append("){defaultAddress{address1,address2,city,country,firstName,lastName,phone,zip}}}");
        Function1<GraphCallResult, Unit> onResponse = response -> {
            AbstractResponse customer = response instanceof GraphCallResult.Success && ((GraphCallResult.Success) response).response.data != null
                    ? (AbstractResponse) ((GraphCallResult.Success) response).response.data.get("customer") : null;
            Object address = customer == null ? null : customer.get("defaultAddress");
            callback.onResult(address != null, address);
            return Unit.INSTANCE;
        };
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(onResponse);
    }

    // ---- Google Pay requests ----

    /** The signed-in customer, whose account Google Pay's address is read from; null for a guest. */
    public static Customer getAccount(Realm realm) {
        return getCustomer(realm);
    }

    /** Google Pay API version 2.0. */
    public static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
    }

    /** Cards of the networks the shop takes, by PAN or device token. */
    public static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", new JSONArray().put("VISA").put("MASTERCARD").put("AMEX"));
        return new JSONObject().put("type", "CARD").put("parameters", parameters);
    }

    /** The card method with the shop's payment gateway, which takes Google Pay's token. */
    public static JSONObject getCardPaymentMethod() throws JSONException {
        JSONObject gateway = new JSONObject().put("gateway", "shopify")
                .put("gatewayMerchantId", String.valueOf(BelritoApplication.instance.shopIdentifier));
        return getBaseCardPaymentMethod().put("tokenizationSpecification",
                new JSONObject().put("type", "PAYMENT_GATEWAY").put("parameters", gateway));
    }

    /** The checkout's total (dataStore "totalPrice"), final, in the shown currency. */
    public static JSONObject getTransactionInfo() throws JSONException {
        BigDecimal total = (BigDecimal) BelritoApplication.instance.dataStore.get("totalPrice");
        return new JSONObject().put("totalPrice", total == null ? "0.00" : total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString())
                .put("totalPriceStatus", "FINAL").put("currencyCode", BelritoApplication.instance.getCurrencyCode());
    }

    // ---- search service (the "search" integration, reached over HTTP through Volley) ----

    /** The app's Volley queue, made on first use: the one the translation requests use. */
    public static RequestQueue getRequestQueue() {
        if (TranslationHelper.requestQueue == null) {
            TranslationHelper.requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        return TranslationHelper.requestQueue;
    }

    /**
     * The search service's address (the "url" setting of the search integration) asking for the
     * query ("q"), within the collection of that number when one is given ("collection").
     */
    public static String buildSearchUrl(String query, String collectionId) {
        String url = IntegrationConfig.getProperty("search", "url");
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon()
                .appendQueryParameter("q", query == null ? "" : query);
        if (!TextUtils.isEmpty(collectionId)) {
            builder.appendQueryParameter("collection", collectionId);
        }
        return builder.build().toString();
    }

    /** GETs the JSON object at the address: the callback gets true and it, or false and the error. */
    public static void requestJson(String url, ResultCallback callback) {
        getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null,
                response -> callback.onResult(true, response), error -> callback.onResult(false, error)));
    }

    public static void handleSuggestSuccess(ResultCallback callback, JSONObject response) {
        callback.onResult(true, response);
    }

    public static void handleSuggestError(ResultCallback callback, VolleyError error) {
        callback.onResult(false, error);
    }

    /**
     * The products of a search answer ("products": id, title, handle, vendor, image, price,
     * compareAtPrice, currency, available), in its order; null when the answer has no list.
     */
    public static ArrayList<Product> parseProducts(JSONObject json) {
        JSONArray items = json.optJSONArray("products");
        if (items == null) {
            return null;
        }
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            Product product = new Product();
            product.id = item.optString("id");
            product.title = item.optString("title");
            product.handle = item.optString("handle", null);
            product.vendor = item.optString("vendor", null);
            product.imageUrl = item.optString("image", null);
            product.currencyCode = item.optString("currency", null);
            product.priceAmount = item.has("price") ? item.optDouble("price") : null;
            product.compareAtAmount = item.has("compareAtPrice") ? item.optDouble("compareAtPrice") : null;
            product.availableForSale = item.optBoolean("available");
            product.position = i;
            products.add(product);
        }
        return products;
    }

    /** The filters a search answer offers; the answer for every page offers the same. */
    public static SearchFilterResult parseFilters(JSONObject json, int page) {
        SearchFilterResult result = new SearchFilterResult();
        result.filters = parseFilterItems(json);
        return result;
    }

    /**
     * The values of the answer's facets ("filters": key, title and values with their counts),
     * one SearchFilter a value.
     */
    public static ArrayList<SearchFilter> parseFilterItems(JSONObject json) {
        ArrayList<SearchFilter> items = new ArrayList<>();
        JSONArray facets = json.optJSONArray("filters");
        for (int i = 0; facets != null && i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            JSONArray values = facet.optJSONArray("values");
            for (int j = 0; values != null && j < values.length(); j++) {
                SearchFilter item = new SearchFilter();
                item.key = facet.optString("key");
                item.title = facet.optString("title");
                item.value = values.optJSONObject(j).optString("value");
                item.count = values.optJSONObject(j).optInt("count");
                items.add(item);
            }
        }
        return items;
    }

    /** The answer's suggestions, or the titles of the products it found when it has none. */
    public static JSONArray parseSuggestions(JSONObject json) {
        JSONArray suggestions = json.optJSONArray("suggestions");
        if (suggestions != null) {
            return suggestions;
        }
        suggestions = new JSONArray();
        JSONArray products = json.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            suggestions.put(products.optJSONObject(i).optString("title"));
        }
        return suggestions;
    }
}
