// Stand-in for the storefront GraphQL client: the call implementation (RealGraphCall). It sends
// the query text to shop.StorefrontServer on a background thread and hands the answer, read into
// response objects, to the callback on that thread.
package com.shopify.buy3.internal;

import b.y.a.Connection;
import b.y.a.GraphObject;
import b.y.a.MoneyV2;
import b.y.a.Order;
import b.y.a.OrderLineItem;
import b.y.a.PaymentSettings;
import b.y.a.ProductVariant;
import b.y.a.Shop;
import b.y.a.ShippingRate;
import b.y.a.a7;
import b.y.a.c3;
import b.y.a.h7;
import b.y.a.i0;
import b.y.a.n5;
import b.y.a.p2;
import b.y.a.q2;
import b.y.a.s1;
import b.y.a.s2;
import b.y.a.s6;
import b.y.a.s7;
import b.y.a.t8;
import b.y.a.u6;
import b.y.a.u7;
import b.y.a.w1;
import b.y.a.x7;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.QueryGraphCall;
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
public final class RealGraphCall implements QueryGraphCall, MutationGraphCall {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "storefront");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, Supplier<AbstractResponse>> TYPES = new HashMap<>();
    /** Calls sent and not yet answered. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        TYPES.put("QueryRoot", t8::new);
        TYPES.put("Shop", Shop::new);
        TYPES.put("PaymentSettings", PaymentSettings::new);
        TYPES.put("Product", s7::new);
        TYPES.put("ProductConnection", u7::new);
        TYPES.put("ProductEdge", x7::new);
        TYPES.put("ProductVariant", ProductVariant::new);
        TYPES.put("Collection", p2::new);
        TYPES.put("CollectionConnection", q2::new);
        TYPES.put("CollectionEdge", s2::new);
        TYPES.put("PageInfo", h7::new);
        TYPES.put("MoneyV2", MoneyV2::new);
        TYPES.put("MailingAddress", n5::new);
        TYPES.put("Checkout", i0::new);
        TYPES.put("CheckoutLineItem", s1::new);
        TYPES.put("CheckoutLineItemEdge", w1::new);
        TYPES.put("ShippingRate", ShippingRate::new);
        TYPES.put("OrderConnection", s6::new);
        TYPES.put("OrderEdge", u6::new);
        TYPES.put("Order", Order::new);
        TYPES.put("OrderLineItemEdge", a7::new);
        TYPES.put("OrderLineItem", OrderLineItem::new);
    }

    private final String query;

    public RealGraphCall(String query) {
        this.query = query;
    }

    /** Runs the call; the callback gets a GraphCallResult on the client's background thread. */
    @Override
    public void enqueue(Function1<? super GraphCallResult, Unit> callback) {
        RUNNING.incrementAndGet();
        NETWORK.execute(() -> {
            GraphCallResult result;
            try {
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
                    : type.endsWith("Connection") ? new Connection<>() : new GraphObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String field = keys.next();
                response.responseData.put(field, read(field, object.opt(field)));
            }
            return response;
        }
        if (key.equals("id")) {
            return new ID((String) value);
        }
        if (key.equals("currencyCode") || key.equals("enabledPresentmentCurrencies")) {
            return c3.fromGraphQl((String) value);
        }
        return value;
    }
}
