package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AppConstants;
import app.analytics.AppUtils;
import app.shop.core.model.AlertInfo;
import app.shop.core.model.AppConfig;
import app.shop.core.model.AppMessage;
import app.shop.core.model.BasketItem;
import app.shop.core.model.ChatItem;
import app.shop.core.model.IntegrationConfig;
import app.shop.core.model.Product;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.CreditCard;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;
import io.realm.RealmQuery;
import org.matomo.sdk.Tracker;

/**
 * The application: opens the local store and holds the state the screens share while the app
 * runs (preferences, tokens, the signed-in state, the cart, the checkout, loaded lists).
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;

    public SharedPreferences preferences;
    /** The client of the shop backend. */
    public ApiClient apiClient;
    private GraphClient graphClient;
    /** The shop the app loads, set by the start-up loader. */
    public String shopIdentifier;
    /** The backend token of this start (also read by the notification, chat and review calls). */
    public String accessToken;
    public String chatToken;
    public String loyaltyToken;
    public String loyaltySecret;
    public String previewAccessToken;
    public String previewRefreshToken;
    public String previewUserId;
    public String previewShopId;
    public boolean loggedIn;

    /** Product ids the start-up loader fetches, and the list positions of stored products. */
    public ArrayList<String> productIds = new ArrayList<>();
    public LinkedHashMap<String, Integer> productPositions;
    public String themeName;
    public String shopCurrency;
    public ArrayList<String> markets;
    public ArrayList<String> languages;
    public ArrayList<?> reviewSortTypes;
    public String notificationId;
    public boolean collectionsLoaded;
    public boolean menuChanged;
    /** The stored app config, read once after each start-up load (which sets it back to null). */
    public AppConfig appConfig;
    public List<IntegrationConfig> integrationConfigs;
    public RealmList<AppMessage> messages;
    public RealmList<AlertInfo> alerts;
    public List<Storefront.CurrencyCode> enabledCurrencies;
    public List<CategoryDto> categories;
    public ArrayList<ChatItem> chatList = new ArrayList<>();
    /** The basket's rows as the basket screens show them. */
    public ArrayList<BasketItem> basketItems = new ArrayList<>();
    /** The products whose detail screen was opened since the app started, first viewed first. */
    public ArrayList<Product> recentlyViewedProducts = new ArrayList<>();

    /** Discount codes of the showcase (code to title), the code to apply and its shown amount. */
    public HashMap<String, String> discountCodes;
    public String discountCode;
    public String discountText;
    /** The storefront checkout of the cart, while one is open. */
    public Storefront.Checkout checkout;
    /** Checkout state: flags and amounts the checkout screens set and the session reset clears. */
    public String checkoutUrl;
    public String checkoutNote;
    public int checkoutStep;
    public short checkoutStatus;
    public short checkoutDeliveryType;
    public boolean checkoutCompleted;
    public boolean discountApplied;
    public boolean giftCardApplied;
    public boolean storeCreditApplied;
    public double storeCreditAmount;
    public double shippingPrice = -1;
    public Object selectedShippingRate;
    public Storefront.Order selectedOrder;
    public Storefront.MailingAddress shippingAddress;
    public Storefront.MailingAddress billingAddress;
    public CreditCard savedCreditCard;
    public boolean skipCardVault;
    public AppConstants.CardType cardType;
    /** Values handed between checkout screens, e.g. "totalPrice". */
    public Map<String, Object> dataStore = new HashMap<>();

    /** The cart: variant id to quantity, in the order the lines were added. */
    private final LinkedHashMap<String, Integer> cart = new LinkedHashMap<>();

    public static BelritoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Realm.init(this);
        apiClient = new ApiClient();
    }

    /** The storefront client (one for the app). */
    public GraphClient getGraphClient() {
        if (graphClient == null) {
            graphClient = new GraphClient();
        }
        return graphClient;
    }

    /** The project whose screens the app opens (com.belrito.theme3). */
    public String getProjectName() {
        return "theme3";
    }

    /** The currency prices are shown in: the one chosen in the settings, else the shop's. */
    public String getCurrencyCode() {
        return preferences.getString("currencyCode", shopCurrency);
    }

    /** A Matomo tracker of the site. */
    public Tracker getMatomoTracker(String siteId) {
        return new Tracker(this, siteId);
    }

    /** The theme type of the shop's fonts ("TYPE1", "TYPE2", ...), from the stored config. */
    public String getThemeType() {
        if (appConfig == null) {
            appConfig = new RealmQuery<>(Realm.getDefaultInstance(), AppConfig.class).findFirst();
        }
        return appConfig == null ? null : appConfig.font;
    }

    /** This build's number in the app store (its version name), matched against update lists. */
    public String getStoreNumber() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void saveAccessToken(String token) {
        accessToken = token;
    }

    /** Whether a customer is signed in (set on a renewed customer token, cleared on sign-out). */
    public void setCustomerSessionActive(boolean active) {
        loggedIn = active;
    }

    public Map<String, Integer> getCart() {
        return cart;
    }

    /** Sets the quantity of a variant in the cart; 0 or less removes the line. */
    public void updateCart(String variantId, int quantity) {
        if (quantity > 0) {
            cart.put(variantId, quantity);
        } else {
            cart.remove(variantId);
        }
    }

    /** The list position of each stored product, by product id (never null). */
    public Map<String, Integer> getProductPositions() {
        if (productPositions == null) {
            productPositions = new LinkedHashMap<>();
        }
        return productPositions;
    }

    public ArrayList<ChatItem> getChatList() {
        return chatList;
    }

    public void setCategories(List<CategoryDto> categoryList) {
        categories = categoryList;
    }

    public void setLanguages(ArrayList<String> languageCodes) {
        languages = languageCodes;
    }

    public void setReviewSortTypes(ArrayList<?> sortTypes) {
        reviewSortTypes = sortTypes;
    }

    public void setDiscountCode(String code) {
        discountCode = code;
    }

    public void setCheckoutUrl(String url) {
        checkoutUrl = url;
    }

    /** The shipping address as checkout input (empty while none is chosen). */
    public Storefront.MailingAddressInput getCheckoutState() {
        return shippingAddress == null ? new Storefront.MailingAddressInput() : AppUtils.toTrackingData(shippingAddress);
    }

    /** The order placed from the checkout, named by the checkout's id. */
    public String getOrderId() {
        return checkout == null ? null : checkout.getId().id;
    }

    /** The order was placed: the checkout is closed and the cart emptied. */
    public void clearCheckout() {
        checkout = null;
        cart.clear();
        basketItems.clear();
    }

    /** The payment step was opened without a checkout: the checkout starts again at its first step. */
    public void handleMissingCheckout() {
        checkoutStep = 0;
    }

    /** The start-up loader was released before the configuration request: nothing is pending here. */
    public void onLoaderStopped() {
    }

    /** Products were fetched again: screens read them from the store, so nothing is cached here. */
    public void onProductsUpdated() {
    }
}
