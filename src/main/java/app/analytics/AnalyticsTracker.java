/*
 * Sends the app's analytics events to up to four back ends (a Matomo tracker, Firebase Analytics,
 * the Facebook app-events logger and UXCam). Which back ends are active is read once from the
 * stored app settings, when the single shared instance is built by getInstance. Each track method
 * writes action, category, name and value into one shared AnalyticsEvent and passes it to
 * sendEvent. sendEvent fans that event out to each active back end in a fixed order, and the
 * Firebase and Facebook paths turn some actions into their own standard e-commerce events. Order
 * creation is also reported to Matomo as an e-commerce order built from the current checkout held
 * by the application object.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import app.network.ApiHelper;
import app.shop.core.model.AnalyticsEvent;
import app.shop.core.model.AppSettings;
import app.shop.core.model.AppConfig;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.VariantInfo;
import com.shopify.buy3.Storefront;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belrito.BelritoApplication;
import com.uxcam.UXCam;

import io.realm.Realm;
import io.realm.RealmList;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.CustomVariables;
import org.matomo.sdk.extra.EcommerceItems;
import org.matomo.sdk.extra.TrackHelper;

import org.json.JSONArray;

public class AnalyticsTracker {

    /**
     * Set only in the constructor from the integration config at that moment, so a later config
     * change is not seen until a new instance is built.
     */
    public boolean facebookEnabled = false;
    public boolean firebaseEnabled = false;
    public boolean uxcamEnabled = false;
    /**
     * Always created, even when Firebase is disabled, because trackScreen calls setCurrentScreen
     * on it without checking firebaseEnabled.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * One mutable event reused by every track method; each method writes all four fields before
     * sending, so nothing from the previous event carries over.
     */
    public AnalyticsEvent eventData;
    /** The screens read the shared event under these names; they hold the same object as eventData. */
    public AnalyticsEvent event, menuEvent;
    public AppEventsLogger facebookLogger;
    /**
     * Filled lazily by getInstance; once set, the same object serves every later caller.
     */
    public static AnalyticsTracker instance;
    /**
     * Read from the "matomo" integration's "siteId" value; when it is null or empty, no Matomo
     * tracker is created and isMatomoEnabled stays false.
     */
    public String matomoSiteId;
    public Tracker matomoTracker;
    /**
     * Base request carrying the visit-scope custom variables; every Matomo screen, event and order
     * is built on this same TrackMe.
     */
    public TrackMe matomoCustomVariables;

    /**
     * Screen identifiers, each paired with the lowercase string kept in value, which toString
     * returns.
     */
    public enum EventType {

        PRODUCT_LIST("product_list"),
        PRODUCT_DETAIL("product_detail"),
        CATEGORY_VIEW("category_list"),
        CONTACT("contact"),
        MAP("map"),
        COMPANY("company"),
        MENU("menu"),
        DOCUMENT("document"),
        CHAT_LIST("chat_list"),
        CHAT_DETAIL("chat_detail"),
        CHAT_NEW("chat_new_message"),
        PRODUCT_DETAIL_INFO("product_detail_info"),
        FEEDBACK("feedback"),
        SUPPORT("support"),
        GALLERY_LIST("gallery_list"),
        GALLERY_DETAIL("gallery_detail"),
        ORDER_LIST("orders"),
        ORDER_DETAIL("order_detail"),
        BASKET("cart"),
        BLOG_LIST_VIEW("blog_list"),
        BLOG_POST("blog_post_detail"),
        SHOWCASE("showcase"),
        PAGE("page"),
        WEB_PAGE("web_page"),
        FAVORITES_LIST("favorites_list"),
        RECENTLY_LIST("recently_viewed_list"),
        ADDRESS_LIST("address_list"),
        ADDRESS_CREATE("address_create"),
        ADDRESS_EDIT("address_edit"),
        CHECKOUT_REVIEW("checkout_review"),
        CREDIT_CART("credit_cart"),
        CREDIT_CART_ONWEB("credit_cart_onweb"),
        SEARCH_FILTER("search_filter");

        public String value;

        EventType(String value) {
            this.value = value;
        }

        @Override
        public String toString(){return String.valueOf(value);}
    }

    /**
     * Builds the back-end clients from the stored app settings. When those settings are missing,
     * every flag stays false and matomoTracker stays null, so sendEvent reaches no back end.
     */
    @SuppressLint("MissingPermission")
    public AnalyticsTracker() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(
                BelritoApplication.instance.getApplicationContext());
        // The three event fields point at one object, so writes made through any of the names are
        // seen through the others.
        eventData = event = menuEvent = new AnalyticsEvent();

        AppSettings appSettings = ApiHelper.getAppSettings(Realm.getDefaultInstance());

        if (appSettings != null) {
            //facebook
            facebookEnabled = !AppUtils.isFacebookBlocked() && AppConfig.isIntegrationActive(
                    "fb") && !TextUtils.isEmpty(AppConfig.getFacebookAppId());
            // Facebook is enabled only when it is not blocked, the "fb" integration is active, and
            // an app ID is set.
            if (facebookEnabled) {
                // The application ID must be set before sdkInitialize; the check keeps an already
                // running SDK from being initialized twice.
                if (!FacebookSdk.isInitialized()) {
                    FacebookSdk.setApplicationId(AppConfig.getFacebookAppId());
                    FacebookSdk.sdkInitialize(BelritoApplication.instance);
                }

                // The logger is created only when Facebook is enabled; all later uses of it are
                // behind facebookEnabled checks.
                facebookLogger = AppEventsLogger.newLogger(
                        BelritoApplication.instance.getApplicationContext());
            }

            firebaseEnabled = AppConfig.isFirebaseActive();
            uxcamEnabled = AppConfig.isIntegrationActive("uxcam");
            matomoSiteId = AppConfig.getIntegrationValue("matomo", "siteId");
        }

        // The Matomo tracker is built only when settings exist and a site ID was found above.
        if (appSettings != null && !TextUtils.isEmpty(matomoSiteId)) {
            appSettings.getAppName();
            // Tracker
            matomoTracker = BelritoApplication.instance.getMatomoTracker(matomoSiteId);
            // Slots 1 to 4 are filled by setupCustomVariables, then serialized into the
            // visit-scope parameter of the base TrackMe that all Matomo sends reuse.
            CustomVariables customVariables = new CustomVariables();
            setupCustomVariables(customVariables);
            final TrackMe trackMe = new TrackMe();
            trackMe.set(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, customVariables.toString());
            matomoCustomVariables = trackMe;
        }
    }

    /**
     * Builds the tracker on first use; the constructor reads the default Realm and app settings,
     * so the first call does that work.
     */
    public static AnalyticsTracker getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AnalyticsTracker();
        return instance;
    }

    /**
     * Checkout event with no value; a null value makes sendEvent send the Matomo event without a
     * value field and leave "value" out of the other back ends' parameters.
     */
    public void trackAddressCreated() {
        eventData.action = AnalyticsEvent.EventAction.ADDRESS_CREATED.toString();
        eventData.category = AnalyticsEvent.EventCategory.CHECKOUT.toString();
        eventData.name = "ANDROID";
        eventData.value = null;
        sendEvent(eventData);
    }

    public void trackAddressDeleted() {
        eventData.action = AnalyticsEvent.EventAction.ADDRESS_DELETED.toString();
        eventData.category = AnalyticsEvent.EventCategory.CHECKOUT.toString();
        eventData.name = "ANDROID";
        eventData.value = null;
        sendEvent(eventData);
    }

    public void trackAddressEdited() {
        eventData.action = AnalyticsEvent.EventAction.ADDRESS_EDITED.toString();
        eventData.category = AnalyticsEvent.EventCategory.CHECKOUT.toString();
        eventData.name = "ANDROID";
        eventData.value = null;
        sendEvent(eventData);
    }

    /**
     * The category ID becomes the event name.
     */
    public void trackCategoryView(String categoryId) {
        eventData.action = AnalyticsEvent.EventAction.CATEGORY_VIEW.toString();
        eventData.category = AnalyticsEvent.EventCategory.CATEGORY.toString();
        eventData.name = categoryId;
        eventData.value = null;
        sendEvent(eventData);
    }

    /**
     * Does nothing when from is null. With a product ID, the product is looked up in the default
     * Realm, and the event is sent only if the product exists and has a non-empty name, which
     * becomes the event name. Without a product ID, a menu chat request is sent.
     */
    public void trackChatRequest(String from, @Nullable String productId) {
        if (from != null) {
            if (!TextUtils.isEmpty(productId)) {
                Product product = ApiHelper.getProduct(Realm.getDefaultInstance(), productId);
                if (product != null && !TextUtils.isEmpty(product.getName())) {
                    eventData.action = AnalyticsEvent.EventAction.CHAT_REQUEST_FROM_PRODUCT.toString();
                    eventData.category = AnalyticsEvent.EventCategory.CHAT.toString();
                    eventData.name = product.getName();
                    eventData.value = null;
                    sendEvent(eventData);
                }
            } else {
                eventData.action = AnalyticsEvent.EventAction.CHAT_REQUEST_FROM_MENU.toString();
                eventData.category = AnalyticsEvent.EventCategory.CHAT.toString();
                eventData.name = "ANDROID";
                eventData.value = null;
                sendEvent(eventData);
            }
        }
    }

    /**
     * A null value is sent as 0. The value is always non-null on this path, which logFirebaseEvent
     * relies on when it unboxes it for the CHECKOUT_TYPE branch.
     */
    public void trackCheckoutType(String desc, Float value) {
        if (value == null) {
            value = 0f;
        }
        eventData.action = AnalyticsEvent.EventAction.CHECKOUT_TYPE.toString();
        eventData.category = AnalyticsEvent.EventCategory.BASKET.toString();
        eventData.name = desc;
        eventData.value = value;
        sendEvent(eventData);
    }

    /**
     * Guest state is carried as the event value: 1.0 for a guest, 0 otherwise.
     */
    public void trackGuestCheckout(boolean isGuest) {
        eventData.action = AnalyticsEvent.EventAction.CHECKOUT_GUEST.toString();
        eventData.category = AnalyticsEvent.EventCategory.BASKET.toString();
        eventData.name = "ANDROID";
        eventData.value = isGuest ? 1.0f : 0f;
        sendEvent(eventData);
    }

    /**
     * Picks the event by the screen the user came from: favorites and recently-viewed each get
     * their own action and category with the product ID as the name. A null from sends nothing.
     */
    public void trackProductView(String from, String productId) {
        if (from != null) {
            switch (from) {
                case "FAVORITES": {
                    eventData.action = AnalyticsEvent.EventAction.FAVORI_PRODUCT_VIEW.toString();
                    eventData.category = AnalyticsEvent.EventCategory.FAVORITE.toString();
                    eventData.name = productId;
                    eventData.value = null;
                    sendEvent(eventData);
                    break;
                }
                case "RECENTLY_VIEWED": {
                    eventData.action = AnalyticsEvent.EventAction.RECENT_PRODUCT_VIEW.toString();
                    eventData.category = AnalyticsEvent.EventCategory.RECENT.toString();
                    eventData.name = productId;
                    eventData.value = null;
                    sendEvent(eventData);
                    break;
                }
                case "SEARCH":
                    // product views coming from search are not tracked
                    break;
                // Any other source lets initFromString fill the shared event from the product ID
                // before it is sent.
                default:
                eventData.initFromString(productId);
                sendEvent(eventData);
                break;
            }
        }
    }

    /** The first start after installing the app, sent once. */
    public void sendFirstDownloadEvent(AnalyticsEvent event) {
        // Fills the event passed in, not the shared eventData, using a literal action string.
        event.action = "FIRST_DOWNLOAD";
        event.category = AnalyticsEvent.EventCategory.APPLICATION.toString();
        event.name = "ANDROID";
        event.value = null;
        sendEvent(event);
    }

    /**
     * The offline type is sent as the name; both Firebase and Facebook drop OFFLINE_OPENED, so it
     * reaches only Matomo and UXCam.
     */
    public void trackOfflineOpened(String offlineType) {
        eventData.action = AnalyticsEvent.EventAction.OFFLINE_OPENED.toString();
        eventData.category = AnalyticsEvent.EventCategory.APPLICATION.toString();
        eventData.name = offlineType;
        eventData.value = null;
        sendEvent(eventData);
    }

    /**
     * Reports the order to the generic back ends only when a checkout exists. Separately, Matomo
     * gets a full e-commerce order built from the same checkout. The checkout note is then
     * cleared.
     */
    public void trackOrderCreated() {
        if (BelritoApplication.instance.checkout != null) {
            eventData.action = AnalyticsEvent.EventAction.ORDER_CREATED.toString();
            eventData.category = AnalyticsEvent.EventCategory.BASKET.toString();
            eventData.name = BelritoApplication.instance.getOrderId();
            // The subtotal, not the total, is the event value here.
            eventData.value = AppUtils.parseFloatSafe(BelritoApplication.instance.checkout.getSubtotalPriceV2().getAmount());

            sendEvent(eventData);
        }
        // Builds one Matomo item row per checkout line item, then an order with total, subtotal,
        // tax, shipping and discount, all in cents.
        if (isMatomoEnabled()) {
            Storefront.Checkout checkout = BelritoApplication.instance.checkout;

            EcommerceItems items = new EcommerceItems();

            for (Storefront.CheckoutLineItemEdge edge : checkout.getLineItems().getEdges()) {
                Storefront.CheckoutLineItem item = (Storefront.CheckoutLineItem) edge.get(
                        "node");
                // The variant is loaded from the default Realm by the line item's variant ID so
                // its option values can be appended to the label.
                ProductVariant productVariant = ApiHelper.getProductVariant(
                        Realm.getDefaultInstance(), item.getVariant().getId().id);
                // Label example: a title "Shirt" with options "Red" and "M" becomes "Shirt-Red-M".
                StringBuilder label = new StringBuilder().append(item.getTitle());
                // append each option value to the product name
                for(VariantInfo optionalInfo : (RealmList<VariantInfo>) productVariant.getOptionValues()){
                    label.append("-")
                            .append(optionalInfo.getValue());
                }


               // The decoded variant ID is used as the SKU and as the map key for the row.
               String sku= String.valueOf(
                        AppUtils.decodeVariantId(item.getVariant().getId()));
                // Price in cents, rounded: an amount of "12.5" gives 12.5 * 100 = 1250.
                Integer price= Math.round(Float.valueOf(AppUtils.parseFloatSafe(item.getVariant().getPriceV2().getAmount()) * 100));
                Integer quantity = item.getQuantity().intValue();
                String name= label.toString();
                // No category is known for a line item, so an empty string keeps the row's column
                // order of sku, name, category, price and quantity.
                String category= "";
                // item row: sku, name, category, price, quantity
                Map<String, JSONArray> itemRows = items.items;
                JSONArray row = new JSONArray();
                row.put(sku);
                if (name != null) {
                    row.put(name);
                }
                row.put(category);
                if (price != null) {
                    row.put(PriceFormatter.formatPrice(price));
                }
                if (quantity != null) {
                    row.put(String.valueOf(quantity));
                }
                // Rows are keyed by SKU, so two line items with the same decoded variant ID leave
                // only the later row.
                itemRows.put(sku, row);
            }

            // Totals are scaled to cents here and rounded when they are set on the order.
            Float total = AppUtils.parseFloatSafe(checkout.getTotalPriceV2().getAmount()) * 100;
            Float subtotal = AppUtils.parseFloatSafe(checkout.getSubtotalPriceV2().getAmount()) * 100;
            Float tax = AppUtils.parseFloatSafe(checkout.getTotalTaxV2().getAmount()) * 100;

            // Example: with discountText "5.00 EUR" and currency EUR, the text handed to
            // parseFloatSafe is "5.00 ".
            Float discount = 0f;
            // The checkout's currency code is removed from discountText before parsing. If parsing
            // throws, the discount stays 0 and the order is still sent.
            if(!TextUtils.isEmpty(BelritoApplication.instance.discountText)) {
                try {
                    discount = AppUtils.parseFloatSafe(BelritoApplication.instance.discountText.replace(
                            checkout.getCurrencyCode().toString(), ""));
                } catch (Exception e){}
            }
            // Shipping is what remains of the total after subtotal and tax: (30.00 - 25.00 - 2.00)
            // * 100 = 300.
            Float shipping = (AppUtils.parseFloatSafe(checkout.getTotalPriceV2().getAmount()) - AppUtils.parseFloatSafe(checkout.getSubtotalPriceV2().getAmount()) - AppUtils.parseFloatSafe(
                    checkout.getTotalTaxV2().getAmount())) * 100;

            final TrackMe trackMe = matomoCustomVariables;

            final TrackHelper tracker = new TrackHelper(trackMe);
            // The order ID and rounded total are required by the order constructor; the other
            // amounts are set on the fields that follow.
            TrackHelper.Order ass= new TrackHelper.Order(tracker, BelritoApplication.instance.getOrderId(), Math.round(total));
            ass.subTotal=Math.round(subtotal);
            ass.ecommerceItems= items;
            ass.tax= Math.round(tax);
            ass.shipping=  Math.round(shipping);
            ass.discount=Math.round(discount * 100);
            // Send the request
            ass.with(matomoTracker);
        }
        // The note is cleared whether or not any back end received the order.
        BelritoApplication.instance.checkoutNote = "";
    }

    public void trackOrderShipmentTracked() {
        eventData.action = AnalyticsEvent.EventAction.ORDER_SHIPMENT_TRACKED.toString();
        eventData.category = AnalyticsEvent.EventCategory.ORDER.toString();
        eventData.name = "ANDROID";
        eventData.value = null;
        sendEvent(eventData);
    }

    /**
     * The dialed number is sent as the event name.
     */
    public void trackPhoneCall(String number) {
        eventData.action = AnalyticsEvent.EventAction.PHONE_CALL.toString();
        eventData.category = AnalyticsEvent.EventCategory.CONTACT.toString();
        eventData.name = number;
        eventData.value = null;
        sendEvent(eventData);
    }

    /**
     * Sends the caller's string as the action under the QUICK_ACTION category. A non-null action
     * is needed, because logFirebaseEvent and logFacebookEvent call equals on it.
     */
    public void trackCustomAction(String action) {
        eventData.action = action;
        eventData.category = AnalyticsEvent.EventCategory.QUICK_ACTION.toString();
        eventData.name = "ANDROID";
        eventData.value = null;
        sendEvent(eventData);
    }

    /**
     * Sends the same event shape as trackCustomAction.
     */
    public void trackQuickAction(String action) {
        eventData.action = action;
        eventData.category = AnalyticsEvent.EventCategory.QUICK_ACTION.toString();
        eventData.name = "ANDROID";
        eventData.value = null;
        sendEvent(eventData);
    }

    /**
     * Firebase turns SIGNUP into its standard sign-up event; Facebook gets the generic event.
     */
    public void trackSignup() {
        eventData.action = AnalyticsEvent.EventAction.SIGNUP.toString();
        eventData.category = AnalyticsEvent.EventCategory.APPLICATION.toString();
        eventData.name = "ANDROID";
        eventData.value = null;
        sendEvent(eventData);
    }

    /**
     * Needs both a tracker built at construction and the "matomo" integration active at call time,
     * so turning the integration off later stops Matomo sends.
     */
    public final boolean isMatomoEnabled() {
        if (matomoTracker != null && AppConfig.isIntegrationActive("matomo")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a Matomo screen view when Matomo is enabled, and always sets the Firebase current
     * screen, with the activity's simple class name as the screen class.
     */
    public void trackScreen(Activity activity, String action) {
        if (isMatomoEnabled()) {

            final TrackMe trackMe = matomoCustomVariables;

            final TrackHelper tracker = new TrackHelper(trackMe);
            // The Matomo path is the action with a leading slash, so "cart" becomes "/cart", and
            // the title is the bare action.
            TrackHelper.Screen visit= new TrackHelper.Screen(tracker,
                    "/" + action);
            visit.title=action;
            visit.with(matomoTracker);
        }
        firebaseAnalytics.setCurrentScreen(activity, action, activity.getClass().getSimpleName());
    }

    /**
     * Back ends are called in this order: Matomo, Firebase, Facebook, then UXCam. Each of the last
     * three checks its own flag.
     */
    public final void sendEvent(AnalyticsEvent event) {
        if (isMatomoEnabled()) {
            // The two Matomo branches differ only in whether a value is attached; a null value
            // leaves the event's value field unset.
            if (event.value != null) {
                final TrackMe trackMe = matomoCustomVariables;

                final TrackHelper tracker = new TrackHelper(trackMe);
                TrackHelper.EventBuilder ass= new TrackHelper.EventBuilder(tracker,  event.category, event.action);
                ass.name=event.name;
                ass.value=event.value;
                ass.with(matomoTracker);
            } else {
                final TrackMe trackMe = matomoCustomVariables;

                final TrackHelper tracker = new TrackHelper(trackMe);
                TrackHelper.EventBuilder ass= new TrackHelper.EventBuilder(tracker,  event.category, event.action);
                ass.name=event.name;
                ass.with(matomoTracker);
            }
        }
        logFirebaseEvent(event);
        logFacebookEvent(event);

        // UXCam gets the category as the event name, with action and value added only when
        // present. The name is always put, even when it is null.
        if (uxcamEnabled) {
            HashMap properties = new HashMap<>();
            if (event.action != null) {
                properties.put("action", event.action);
            }

            properties.put("name", event.name);
            if (event.value != null) {
                // Float values become strings through String.format, so 1.0f is sent as "1.0".
                properties.put("value", String.format("%s", event.value));
            }

            UXCam.logEvent(event.category, properties);
        }
    }

    /**
     * Logs an add-to-cart to Facebook only when it is enabled and the ID, name and currency are
     * all non-null; a null value is logged as 0.
     */
    public void trackFacebookAddToCart(String productId,
                                       String productName,
                                       String CurrencyCode,
                                       Double value) {

        if (!facebookEnabled) {
            return;
        }

        if (productName != null && productId != null && CurrencyCode != null) {
            Bundle params = new Bundle();
            params.putString("fb_content_id", productId);
            params.putString("fb_currency", CurrencyCode);
            params.putString("fb_description", productName);
            if (value == null) {
                value = 0d;
            }
            facebookLogger.logEvent("fb_mobile_add_to_cart", value, params);
        }
    }

    /**
     * Maps an event to Facebook: some actions are dropped, orders become a purchase, searches
     * become a search event, and everything else is logged under the category with action, name
     * and value as string parameters.
     */
    public void logFacebookEvent(AnalyticsEvent e) {

        if (!facebookEnabled) {
            return;
        }

        // The SDK is initialized here too if it is not running yet, with the app ID set first, so
        // logging works even if the SDK was not started earlier.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(AppConfig.getFacebookAppId());
            FacebookSdk.sdkInitialize(BelritoApplication.instance);
        }

        // Offline, product-view, favourite, checkout-type and add-to-basket actions are not sent
        // to Facebook.
        if (e.action.equals(AnalyticsEvent.EventAction.OFFLINE_OPENED.toString())) {
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.PRODUCT_VIEW.toString())) {
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.FAVOURITE.toString())) {
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.ORDER_CREATED.toString())) {

            if (facebookEnabled) {
                final Bundle params = new Bundle();
                Storefront.Checkout checkout =
                        BelritoApplication.instance.checkout;

                // The purchase is logged only when the checkout has at least one line item and its
                // total, amount and currency code are all present; otherwise the order sends
                // nothing to Facebook.
                if(checkout!=null && checkout.getLineItems() != null &&
                        checkout.getLineItems().getEdges() != null &&
                        checkout.getLineItems().getEdges().size() >= 1 &&
                        checkout.getTotalPriceV2() != null &&
                        checkout.getTotalPriceV2().getAmount() != null &&
                        checkout.getTotalPriceV2().getCurrencyCode() != null) {

                    // The item count is the number of line-item edges, not the sum of their
                    // quantities.
                    params.putInt("fb_num_items",
                            checkout.getLineItems().getEdges().size());

                    params.putString("fb_content_id", AppUtils.decodeCheckoutId(
                            checkout.getId()));

                    params.putString("fb_currency", checkout.getTotalPriceV2().getCurrencyCode().toString());

                    // The total goes through parseDoubleSafe and BigDecimal.valueOf for the
                    // purchase amount; the currency comes from the same total's currency code.
                    BigDecimal amount = BigDecimal.valueOf(
                            AppUtils.parseDoubleSafe(checkout.getTotalPriceV2().getAmount()));
                    Currency currency = Currency.getInstance(checkout.getTotalPriceV2().getCurrencyCode().toString());
                    // purchases are logged on the logger implementation
                    facebookLogger.logPurchase(amount, currency, params);
                }
            }
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.CHECKOUT_TYPE.toString())) {
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.ADD_BASKET.toString())) {
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.SEARCH_EVENT.toString())) {


            // For searches, the event name holds the query, and a null query sends nothing.
            String query = e.name;

            if (facebookEnabled && query != null) {
                Bundle params = new Bundle();
                params.putString("fb_search_string", query);
                facebookLogger.logEvent("fb_mobile_search", params);
            }
            return;
        }

        // Generic path: the category is the Facebook event name.
        Bundle params = new Bundle();

        if (e.action != null) {
            params.putString("action", e.action);
        }
        params.putString("name", e.name);

        if (e.value != null) {
            params.putString("value", String.format("%s", e.value));
        }

        facebookLogger.logEvent(e.category, params);
    }

    /**
     * Sends Firebase's standard add-to-cart event with the app's currency code. This checks the
     * live Firebase config rather than firebaseEnabled.
     */
    public void logFirebaseAddToCart(String productId,
                                     String productName,
                                     Double value,
                                     int quantity) {
        if (!AppConfig.isFirebaseActive()) {
            return;
        }

        // Set to 0 if there's no price
        if (value == null) {
            value = 0d;
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
        params.putDouble(FirebaseAnalytics.Param.PRICE, value);
        // The quantity is stored as a double because putDouble is used for this parameter.
        params.putDouble(FirebaseAnalytics.Param.QUANTITY, quantity);
        params.putString(FirebaseAnalytics.Param.CURRENCY,
                BelritoApplication.instance.getCurrencyCode());

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
    }


    /**
     * Maps an event to Firebase. It returns at once unless Firebase was enabled at construction,
     * and each standard-event branch also checks the live config. Offline, add-to-basket,
     * push-opened and remove-basket actions are dropped; the others fall through to a generic
     * event named by category.
     */
    public void logFirebaseEvent(AnalyticsEvent e) {

        if (!firebaseEnabled) {
            return;
        }

        if (e.action.equals(AnalyticsEvent.EventAction.OFFLINE_OPENED.toString())) {
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.PRODUCT_VIEW.toString())) {
            // Product views, favourites and product shares all send the event name as the item
            // name, under view-item, add-to-wishlist and share events.
            String productName = e.name;

            if (AppConfig.isFirebaseActive()) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
            }
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.FAVOURITE.toString())) {
            String productName = e.name;

            if (AppConfig.isFirebaseActive()) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, params);
            }
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.SHARE.toString()) && e.category.equals(AnalyticsEvent.EventCategory.PRODUCT.toString())) {
            String productName = e.name;

            if (AppConfig.isFirebaseActive()) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
            }
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.SEARCH_EVENT.toString())) {
            // The event name carries the search term.
            String query = e.name;

            if (AppConfig.isFirebaseActive()) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
            }
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.ADD_BASKET.toString())) {


            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.CHECKOUT_TYPE.toString())) {
            String type = e.name;
            // The value is unboxed here, which depends on trackCheckoutType never passing null.
            float value = e.value;

            if (AppConfig.isFirebaseActive()) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, type);
                params.putFloat(FirebaseAnalytics.Param.VALUE, value);
                params.putString(FirebaseAnalytics.Param.CURRENCY,
                        BelritoApplication.instance.getCurrencyCode());
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT,
                        params);
            }
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.LOGIN.toString())) {
            if (AppConfig.isFirebaseActive()) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.METHOD, "ANDROID");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
            }
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.SIGNUP.toString())) {
            if (AppConfig.isFirebaseActive()) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.METHOD, "ANDROID");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
            }
            return;
        } else if (e.action.equals(
                AnalyticsEvent.EventAction.PUSH_NOTIFICATION_OPENED.toString())) {

            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.ORDER_CREATED.toString())) {

            // Amounts here stay in currency units, unlike the Matomo order, which uses cents.
            if (AppConfig.isFirebaseActive()) {
                Storefront.Checkout checkout =
                        BelritoApplication.instance.checkout;

                Float revenue = AppUtils.parseFloatSafe(
                        checkout.getTotalPriceV2().getAmount());
                Float tax = AppUtils.parseFloatSafe(
                        checkout.getTotalTaxV2().getAmount());
                Float discount = 0f;
                if(!TextUtils.isEmpty(BelritoApplication.instance.discountText)) {
                    try {
                        discount = AppUtils.parseFloatSafe(BelritoApplication.instance.discountText.replace(
                                checkout.getCurrencyCode().toString(), ""));
                    } catch (Exception ignored){}
                }
                // Shipping is total minus subtotal minus tax: 30.00 - 25.00 - 2.00 = 3.00.
                Float shipping = AppUtils.parseFloatSafe(
                        checkout.getTotalPriceV2().getAmount()) - AppUtils.parseFloatSafe(
                        checkout.getSubtotalPriceV2().getAmount()) - AppUtils.parseFloatSafe(
                        checkout.getTotalTaxV2().getAmount());


                Bundle params = new Bundle();
                params.putFloat(FirebaseAnalytics.Param.SHIPPING, shipping);
                params.putFloat(FirebaseAnalytics.Param.TAX, tax);
                params.putFloat(FirebaseAnalytics.Param.VALUE, revenue);
                // The parsed discount amount is sent as a float under the coupon parameter.
                params.putFloat(FirebaseAnalytics.Param.COUPON, discount);
                params.putString(FirebaseAnalytics.Param.CURRENCY,
                        BelritoApplication.instance.getCurrencyCode());

                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE,
                        params);
            }
            return;
        } else if (e.action.equals(AnalyticsEvent.EventAction.REMOVE_BASKET.toString())) {
            return;
        }

        // Generic path: the category is the Firebase event name, with action, name and value as
        // string parameters.
        Bundle params = new Bundle();

        if (e.action != null) {
            params.putString("action", e.action);
        }
        params.putString("name", e.name);
        if (e.value != null) {
            params.putString("value", String.format("%s", e.value));
        }

        firebaseAnalytics.logEvent(e.category, params);
    }

    /**
     * Fills Matomo visit-scope slots 1 to 4. It reads the app settings again, so it must only run
     * when they exist, as in the constructor.
     */
    public void setupCustomVariables(CustomVariables visitCustomVariable) {
        AppSettings appSettings = ApiHelper.getAppSettings(Realm.getDefaultInstance());
        String appName = appSettings.getAppName();
        if (!TextUtils.isEmpty(appName)) {
            // Slot 1 is set only for a non-empty app name; slots 2 to 4 are always set.
            visitCustomVariable.put(
                    1, "appName", appName);
        }
        // The device ID, app version and Android release string fill slots 2, 3 and 4.
        visitCustomVariable.put(2, "deviceId", AppUtils.getAndroidId());
        visitCustomVariable.put(3, "appVersion", AppUtils.getAppVersion());
        visitCustomVariable.put(4, "osVersion", Build.VERSION.RELEASE);
    }

}
