// Stand-in for Firebase Analytics (the service can't be had here): keeps every logged event and
// every reported screen in memory, where a test reads them.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    /** One logged event: its name and parameters (null when none were given). */
    public static final class Logged {
        public final String name;
        public final Bundle params;

        Logged(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    /** Every event logged through any instance, oldest first. */
    public static final List<Logged> logged = new ArrayList<>();
    /** Every screen name reported through setCurrentScreen, oldest first. */
    public static final List<String> screens = new ArrayList<>();

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Keeps the event; the parameters are copied, as the SDK reads them at once. */
    public void logEvent(String name, Bundle params) {
        synchronized (logged) {
            logged.add(new Logged(name, params == null ? null : new Bundle(params)));
        }
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        synchronized (screens) {
            screens.add(screenName);
        }
    }

    /** Standard event names. */
    public static final class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String ADD_TO_WISHLIST = "add_to_wishlist";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String LOGIN = "login";
        public static final String SEARCH = "search";
        public static final String SHARE = "share";
        public static final String SIGN_UP = "sign_up";
        public static final String VIEW_ITEM = "view_item";

        private Event() {
        }
    }

    /** Standard parameter names. */
    public static final class Param {
        public static final String CHECKOUT_OPTION = "checkout_option";
        public static final String COUPON = "coupon";
        public static final String CURRENCY = "currency";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String METHOD = "method";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String SEARCH_TERM = "search_term";
        public static final String SHIPPING = "shipping";
        public static final String TAX = "tax";
        public static final String VALUE = "value";

        private Param() {
        }
    }
}
