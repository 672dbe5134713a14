// Stand-in for the storefront GraphQL client: the call implementation (RealGraphCall). It sends
// the query text to shop.StorefrontServer on a background thread and hands the answer, read into
// response objects, to the callback on that thread.
package com.shopify.buy3.internal;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.GraphCall;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import shop.StorefrontServer;

/** One storefront call. */
public final class RealGraphCall implements GraphCall {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "storefront");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, Supplier<AbstractResponse>> TYPES = new HashMap<>();
    /** Calls sent and not yet answered. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        TYPES.put("QueryRoot", Storefront.QueryRoot::new);
        TYPES.put("Shop", Storefront.Shop::new);
        TYPES.put("PaymentSettings", Storefront.PaymentSettings::new);
        TYPES.put("Product", Storefront.Product::new);
        TYPES.put("ProductConnection", Storefront.ProductConnection::new);
        TYPES.put("ProductEdge", Storefront.ProductEdge::new);
        TYPES.put("ProductVariant", Storefront.ProductVariant::new);
        TYPES.put("Collection", Storefront.Collection::new);
        TYPES.put("CollectionConnection", Storefront.CollectionConnection::new);
        TYPES.put("CollectionEdge", Storefront.CollectionEdge::new);
        TYPES.put("PageInfo", Storefront.PageInfo::new);
        TYPES.put("MoneyV2", Storefront.MoneyV2::new);
        TYPES.put("MailingAddress", Storefront.MailingAddress::new);
        TYPES.put("Checkout", Storefront.Checkout::new);
        TYPES.put("CheckoutLineItem", Storefront.CheckoutLineItem::new);
        TYPES.put("CheckoutLineItemEdge", Storefront.CheckoutLineItemEdge::new);
        TYPES.put("ShippingRate", Storefront.ShippingRate::new);
        TYPES.put("OrderConnection", Storefront.OrderConnection::new);
        TYPES.put("OrderEdge", Storefront.OrderEdge::new);
        TYPES.put("Order", Storefront.Order::new);
        TYPES.put("OrderLineItemEdge", Storefront.OrderLineItemEdge::new);
        TYPES.put("OrderLineItem", Storefront.OrderLineItem::new);
    }

    private final String query;

    public RealGraphCall(String query) {
        this.query = query;
    }

    /** Runs the call; the callback gets a GraphCallResult on the client's background thread. */
    @Override
    public void enqueue(Function1<? super GraphCallResult, Unit> callback) {
        // RUNNING and awaitCalls exist only in this stub, so that tests can wait for queued calls;
        // the library's call keeps no such counter.
        RUNNING.incrementAndGet();
        NETWORK.execute(() -> {
            GraphCallResult result;
            try {
                // Unlike the client library, which posts the query over HTTP to the shop's GraphQL
                // endpoint, this stub answers it in process through StorefrontServer.execute.
                JSONObject answer = StorefrontServer.execute(query);
                List<String> errors = new ArrayList<>();
                JSONArray errorList = answer.optJSONArray("errors");
                for (int i = 0; errorList != null && i < errorList.length(); i++) {
                    errors.add(errorList.getJSONObject(i).getString("message"));
                }
                JSONObject data = answer.optJSONObject("data");
                result = new GraphCallResult.Success(new GraphResponse(data == null ? null : (AbstractResponse) read("data", data), errors));
            } catch (Exception e) {
                result = new GraphCallResult.Failure(e);
            }
            try {
                callback.invoke(result);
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

    /** Reads one JSON value of the answer into response objects, ids and currency codes. */
    private static Object read(String key, Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(key, array.opt(i)));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            String type = object.optString("__typename");
            Supplier<AbstractResponse> maker = TYPES.get(type);
            AbstractResponse response = maker != null ? maker.get()
                    : type.endsWith("Connection") ? new Storefront.Connection<>() : new Storefront.GraphObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String field = keys.next();
                response.responseData.put(field, read(field, object.opt(field)));
            }
            return response;
        }
        // Here only a field named id becomes an ID, and only currencyCode or
        // enabledPresentmentCurrencies become currency codes; the library's generated response
        // classes convert each field by its declared type instead.
        if (key.equals("id")) {
            return new ID((String) value);
        }
        if (key.equals("currencyCode") || key.equals("enabledPresentmentCurrencies")) {
            return Storefront.CurrencyCode.fromGraphQl((String) value);
        }
        return value;
    }
}
