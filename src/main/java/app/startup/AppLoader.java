/*
 * Drives the app's startup load and also supplies static Storefront GraphQL query builders and
 * product and collection loaders. A load runs as a chain: startLoading checks the network and
 * authenticates; applyInitialConfig maps an InitialConfigDTO, fresh or rebuilt by
 * onInitialConfigFailed from its cached JSON copy, into Realm; then come menus and languages, the
 * shop currency, and the loads named by the stored menu types. Each load adds a key to
 * pendingServices before starting and removes it when done, and checkLoadingFinished calls the
 * LoaderListener's onReady only once that list is empty; an OK answer leads to setupCurrency and
 * then launchMainActivity. After launch a second showcase pass loads the remaining sections and
 * posts LateLoadedEvent, and the loader then drops its context, callback and handler. Failures
 * retry once per key through tryRetry, then fall back to JSON cached in SharedPreferences, then
 * report through the listener, whose YES answer restarts from startLoading.
 */
package app.startup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.shop.core.R;
import app.shop.core.model.AnalyticsEvent;
import app.shop.core.model.AppConfig;
import app.shop.core.model.AppLanguage;
import app.shop.core.model.AppMessage;
import app.shop.core.model.BlogArticle;
import app.shop.core.model.CacheConfig;
import app.shop.core.model.Category;
import app.shop.core.model.CountryDefault;
import app.shop.core.model.CountryDefaultListType;
import app.shop.core.model.CurrencyConfig;
import app.shop.core.model.Footer;
import app.shop.core.model.ForceUpdateConfig;
import app.shop.core.model.IntegrationConfig;
import app.shop.core.model.IntegrationProperty;
import app.shop.core.model.Menu;
import app.shop.core.model.PolicyItem;
import app.shop.core.model.Product;
import app.shop.core.model.ProductCollection;
import app.shop.core.model.ProductImage;
import app.shop.core.model.ProductOption;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.RealmString;
import app.shop.core.model.ShopPage;
import app.shop.core.model.ShowcaseItem;
import app.shop.core.model.ShowcaseItemDetail;
import app.shop.core.model.ShowcaseRequest;
import app.shop.core.model.SizeGuideConfig;
import app.shop.core.model.Slider;
import app.shop.core.model.SortOption;
import app.shop.core.model.SortSetting;
import app.shop.core.model.Vendor;
import app.shop.core.model.event.AppConfigLoadedEvent;
import app.shop.core.model.event.LateLoadedEvent;
import app.shop.core.model.translation.TranslationText;
import app.analytics.DialogHelper;
import app.analytics.AnalyticsTracker;
import app.analytics.BlogUpdater;
import app.shop.core.util.BooleanCallback;
import app.analytics.AppUtils;
import app.analytics.LanguageResponseHandler;
import app.shop.core.util.LanguagesRequest;
import app.shop.core.util.LoaderListener;
import app.shop.core.util.MenuSaveTask;
import app.analytics.MenuUpdateHandler;
import app.shop.core.util.ProductListCallback;
import app.analytics.SingleProductUpdater;
import app.shop.core.util.ProductTranslateListener;
import app.shop.core.util.SuccessCallback;
import app.shop.core.util.TranslationHelper;
import app.store.data.helper.RealmHelper;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.GraphCall;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.AbstractQuery;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.SchemaConnector;
import io.realm.Sort;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;
import io.realm.internal.fields.FieldDescriptor;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.BlogArticleEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigDto;
import io.swagger.client.model.ApplicationConfigItem;
import io.swagger.client.model.ApplicationLanguageDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.BlogArticleDto;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialConfigDTO;
import io.swagger.client.model.IntegrationConfigHolder;
import io.swagger.client.model.Language;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.Policy;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShowcaseItemDetailDto;
import io.swagger.client.model.ShowcaseItemDto;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * One instance serves one load: its fields carry the deep-link ids, the pending keys and the retry
 * budget between asynchronous steps, and most instance callbacks post back through handler before
 * they continue. The static members form a separate toolkit that reads only the application
 * singleton and its GraphQL client, so other screens can call them without a loader.
 */
public class AppLoader {
    /**
     * Keys of loads still in flight, such as showcase, page, blog, blogTranslate, collection,
     * productByIds, showcaseTranslate and reviewSort. Each load adds its key before starting and
     * removes it on success; checkLoadingFinished and postLateLoadedEvent act only when the list
     * is empty. startLoading replaces it with a new list on every attempt.
     */
    public ArrayList<String> pendingServices;
    /**
     * Set when processLoadedSections and loadShowcase start; processShowcaseItems logs the whole
     * seconds elapsed since then.
     */
    public long lastRequestTime;
    /**
     * Retry count per load key, created on the first tryRetry call. startLoading resets it to
     * null, so a restart after the error dialog gets a fresh budget of one retry per key.
     */
    public HashMap<String, Integer> retryCounts;
    /**
     * Collection queries of the current showcase pass still awaiting a response.
     * processShowcaseItems sets it to the request count and handleShowcaseProductsResponse lowers
     * it once per response; the response that brings it to zero fires the completion callback.
     */
    public int pendingCount = 0;
    /**
     * Receives the start, error, ready and update-required notices. postLateLoadedEvent sets it to
     * null, after which reportFailure and notifyFailure do nothing and checkLoadingFinished no
     * longer calls onReady.
     */
    public LoaderListener callback;
    /**
     * Context for dialogs, Glide and starting activities. launchMainActivity, openShopWebsite and
     * the preview dialog action cast it to Activity, so an Activity must be passed.
     * postLateLoadedEvent sets it to null.
     */
    public Context context;
    public final long startTime;
    public final String shopIdentifier;
    /**
     * Deep-link targets, null when absent. launchMainActivity passes all four on as intent extras,
     * and productId and shopifyProductId are also queued in the application's productIds for
     * preloading.
     */
    public String productId, categoryId, shopifyProductId, shopifyVariantId;
    /**
     * Only Boolean.TRUE triggers the notification-opened report in processLoadedSections; null and
     * FALSE behave the same.
     */
    public Boolean fromNotification;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Bound to the looper of the thread that built the loader; network callbacks post through it
     * so the next step runs there. postLateLoadedEvent sets it to null, which makes
     * checkLoadingFinished return early and fetchInitialConfig stop the loader.
     */
    public Handler handler;
    /**
     * Realm opened once in the constructor, on the constructing thread; applyInitialConfig writes
     * the AppConfig through it.
     */
    public final Realm realm;
    /**
     * Menu types in sequence order, filled by processLoadedSections and scanned there for PAGE,
     * BLOG and SHOWCASE.
     */
    public final ArrayList<String> sectionTypes;
    /**
     * Collection ids handed to RealmHelper.loadCollections; seeded with the deep-linked
     * categoryId, extended by the first showcase pass and replaced by the second.
     */
    public final ArrayList<String> categoryHandles;

    /**
     * Saves the device's first locale as language-COUNTRY, for example "en-US", under
     * defaultLocale with a synchronous commit. Deep-link arguments are copied only when non-null,
     * so the fields keep null otherwise. new Handler() binds to the current thread's looper, so
     * the loader must be built on a looper thread such as the main thread; Handler throws on a
     * thread without one.
     */
    public AppLoader(Context context, String shopIdentifier, @Nullable String productId, @Nullable String categoryId,
                     @Nullable String shopifyProductId, @Nullable String shopifyVariantId, @Nullable Boolean fromNotification, LoaderListener callback) {
        this.callback = callback;
        this.context = context;
        Locale locale;
        // API 24 and later expose a locale list whose first entry is the preferred locale; older
        // releases only have the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            locale = BelritoApplication.instance.getResources().getConfiguration().locale;
        }
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", locale.getLanguage() + "-" + locale.getCountry()).commit();
        startTime = System.currentTimeMillis();
        this.shopIdentifier = shopIdentifier;
        if (productId != null)
            this.productId = productId;
        if (categoryId != null)
            this.categoryId = categoryId;
        if (shopifyProductId != null)
            this.shopifyProductId = shopifyProductId;
        if (shopifyVariantId != null)
            this.shopifyVariantId = shopifyVariantId;
        if (fromNotification != null)
            this.fromNotification = fromNotification;
        BelritoApplication application = BelritoApplication.instance;
        // The shop identifier is published on the application singleton before any request is
        // made.
        application.shopIdentifier = shopIdentifier;
        prefs = application.preferences;
        prefsEditor = prefs.edit();
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        handler = new Handler();
        // This Realm instance belongs to the constructing thread, so writes through it must happen
        // on that thread as well.
        realm = Realm.getDefaultInstance();
        sectionTypes = new ArrayList<>();
        categoryHandles = new ArrayList<>();
        // A deep-linked category is fetched with the first showcase pass, since that pass adds to
        // this list instead of replacing it.
        if (categoryId != null) {
            categoryHandles.add(categoryId);
        }
    }

    /**
     * Returns the product selection used by every product query in this class: price range, texts,
     * options, type, vendor, up to 250 images and up to 250 variants with presentment prices. The
     * presentment currency is read from the application when this method runs and captured in the
     * returned definition, so a fresh call is needed per query if the currency can change between
     * queries.
     */
    public static Storefront.ProductQueryDefinition buildProductFields() {
        // Converts the app's currency code to the SDK enum; the one-element list becomes the
        // presentmentCurrencies argument of every variant in the query.
        Storefront.CurrencyCode currencyCode = Storefront.CurrencyCode.fromGraphQl(BelritoApplication.instance.getCurrencyCode());
        ArrayList presentmentCurrencies = new ArrayList<>();
        presentmentCurrencies.add(currencyCode);
        return new Storefront.ProductQueryDefinition() {
            @Override
            public void define(Storefront.ProductQuery product) {
                // priceRange is written by hand into the shared builder; the appends below give
                // priceRange{minVariantPrice{currencyCode,amount}}, with the comma written between
                // the two fields.
                product.startField("priceRange");
                product._queryBuilder.append('{');
                StringBuilder priceRange = product._queryBuilder;
                priceRange.append("minVariantPrice").append('{').append("currencyCode");
                if (0 == 0) {
                    priceRange.append(',');
                }
                priceRange.append("amount");
                if (0 != 0) {
                    priceRange.append("__").append((String) null).append(":").append("amount");
                }
                priceRange.append('}');
                product._queryBuilder.append('}');
                product.startField("descriptionHtml");
                product.startField("title");
                product.startField("onlineStoreUrl");
                product.startField("availableForSale");
                product.startField("tags");
                // Options are wrapped by hand: an opening brace, name and values through an option
                // query sharing the builder, and a closing brace, giving an options block with
                // both fields.
                product.startField("options");
                new HashSet<>();
                product._queryBuilder.append('{');
                AbstractQuery<Storefront.ProductOptionQuery> options = new Storefront.ProductOptionQuery(product._queryBuilder);
                options.startField("name");
                options.startField("values");
                product._queryBuilder.append('}');
                product.startField("productType");
                product.startField("vendor");
                product.startField("description");
                new HashSet<>();
                // images takes a first argument. The argument set starts empty, so the duplicate
                // check passes and the text becomes images(first:250){edges{node{...}}}, with the
                // node filled by appendProductImageFields. Naming the same argument twice would
                // throw.
                product.startField("images");
                StringBuilder imagesQuery = product._queryBuilder;
                HashSet imageArguments = new HashSet<>();
                Integer imageCount = 250;
                int noImageArguments;
                if (imageCount != null) {
                    if (!imageArguments.add("first")) {
                        throw new RuntimeException("Already specified argument first");
                    }
                    imagesQuery.append('(');
                    imagesQuery.append("first");
                    imagesQuery.append(':');
                    product._queryBuilder.append(imageCount);
                    // noImageArguments records whether any argument was written; only then is the
                    // closing parenthesis appended.
                    noImageArguments = 0;
                } else {
                    noImageArguments = 1;
                }
                if (noImageArguments == 0) {
                    imagesQuery.append(')');
                }
                product._queryBuilder.append('{');
                StringBuilder imageEdges = product._queryBuilder;
                imageEdges.append("edges");
                imageEdges.append('{');
                imageEdges.append("node");
                imageEdges.append('{');
                appendProductImageFields(new Storefront.ImageQuery(imageEdges));
                imageEdges.append('}').append('}');
                product._queryBuilder.append('}');
                ArrayList currencies = presentmentCurrencies;
                // variants follows the same pattern: variants(first:250){edges{node{...}}}, with
                // each node filled by appendVariantFields using the captured one-currency list.
                product.startField("variants");
                StringBuilder variantsQuery = product._queryBuilder;
                HashSet variantArguments = new HashSet<>();
                Integer variantCount = 250;
                int noVariantArguments;
                if (variantCount != null) {
                    if (!variantArguments.add("first")) {
                        throw new RuntimeException("Already specified argument first");
                    }
                    variantsQuery.append('(');
                    variantsQuery.append("first");
                    variantsQuery.append(':');
                    product._queryBuilder.append(variantCount);
                    noVariantArguments = 0;
                } else {
                    noVariantArguments = 1;
                }
                if (noVariantArguments == 0) {
                    variantsQuery.append(')');
                }
                product._queryBuilder.append('{');
                StringBuilder variantEdges = product._queryBuilder;
                variantEdges.append("edges");
                variantEdges.append('{');
                variantEdges.append("node");
                variantEdges.append('{');
                appendVariantFields(currencies, new Storefront.ProductVariantQuery(variantEdges));
                variantEdges.append('}').append('}');
                product._queryBuilder.append('}');
            }
        };
    }

    /**
     * MoneyV2 selection of amount and currencyCode, used for the regular price inside a
     * presentment price pair.
     */
    public static void appendPriceFields(Storefront.MoneyV2Query money) {
        money.startField("amount");
        money.startField("currencyCode");
    }

    /**
     * Selects both prices of a presentment price pair, each as its own MoneyV2 block:
     * compareAtPrice{amount currencyCode} then price{amount currencyCode}.
     */
    public static void appendVariantPrices(Storefront.ProductVariantPricePairQuery prices) {
        prices.startField("compareAtPrice");
        prices._queryBuilder.append('{');
        appendCompareAtPriceFields(new Storefront.MoneyV2Query(prices._queryBuilder));
        prices._queryBuilder.append('}');
        prices.startField("price");
        prices._queryBuilder.append('{');
        appendPriceFields(new Storefront.MoneyV2Query(prices._queryBuilder));
        prices._queryBuilder.append('}');
    }

    /**
     * Wraps one price pair as node{...} inside an edge.
     */
    public static void appendVariantPriceEdge(Storefront.ProductVariantPricePairEdgeQuery edge) {
        edge.startField("node");
        edge._queryBuilder.append('{');
        appendVariantPrices(new Storefront.ProductVariantPricePairQuery(edge._queryBuilder));
        edge._queryBuilder.append('}');
    }

    /**
     * Wraps the price-pair edges as edges{node{...}} for the presentmentPrices connection.
     */
    public static void appendVariantPriceEdges(Storefront.ProductVariantPricePairConnectionQuery connection) {
        connection.startField("edges");
        connection._queryBuilder.append('{');
        appendVariantPriceEdge(new Storefront.ProductVariantPricePairEdgeQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
    }

    /**
     * Variant image fields: id, originalSrc and alt text, the same set appendProductImageFields
     * requests for product images.
     */
    public static void appendVariantImageFields(Storefront.ImageQuery image) {
        image.startField("id");
        image.startField("originalSrc");
        image.altText();
    }

    /**
     * Fills one variant node: presentment prices for the given currencies, priceV2 and
     * compareAtPriceV2 each as {amount,currencyCode}, title, image, availableForSale and
     * selectedOptions as {name,value}. Everything is appended to the builder shared with the
     * enclosing product query, so the call order here is the field order in the final text.
     */
    public static void appendVariantFields(ArrayList currencies, Storefront.ProductVariantQuery variant) {
        // The first lambda writes the currency list into the arguments; appendVariantPriceEdges
        // then supplies the edges selection.
        variant.presentmentPrices(arguments -> appendPresentmentPricesArguments(currencies, arguments), AppLoader::appendVariantPriceEdges);
        variant.startField("priceV2");
        variant._queryBuilder.append('{');
        // Hand-written block giving priceV2{amount,currencyCode}; the comma is written between the
        // two fields.
        StringBuilder priceV2 = variant._queryBuilder;
        priceV2.append("amount");
        if (0 == 0) {
            priceV2.append(',');
        }
        StringBuilder priceCurrency = priceV2.append("currencyCode");
        if (0 != 0) {
            priceCurrency.append("__").append((String) null).append(":").append("currencyCode");
        }
        variant._queryBuilder.append('}');
        // Same shape for the compare-at price: compareAtPriceV2{amount,currencyCode}.
        variant.startField("compareAtPriceV2");
        variant._queryBuilder.append('{');
        StringBuilder compareAtPriceV2 = variant._queryBuilder;
        compareAtPriceV2.append("amount");
        if (0 == 0) {
            compareAtPriceV2.append(',');
        }
        StringBuilder compareAtCurrency = compareAtPriceV2.append("currencyCode");
        if (0 != 0) {
            compareAtCurrency.append("__").append((String) null).append(":").append("currencyCode");
        }
        variant._queryBuilder.append('}');
        variant.startField("title");
        variant.image(AppLoader::appendVariantImageFields);
        variant.startField("availableForSale");
        // selectedOptions{name,value} lists the option name and value pairs of the variant.
        variant.startField("selectedOptions");
        variant._queryBuilder.append('{');
        StringBuilder selectedOptions = variant._queryBuilder;
        selectedOptions.append("name");
        if (0 == 0) {
            selectedOptions.append(',');
        }
        StringBuilder optionValue = selectedOptions.append("value");
        if (0 != 0) {
            optionValue.append("__").append((String) null).append(":").append("value");
        }
        variant._queryBuilder.append('}');
    }

    /**
     * Product image fields: id, originalSrc and alt text, used inside the images edges of
     * buildProductFields.
     */
    public static void appendProductImageFields(Storefront.ImageQuery image) {
        image.startField("id");
        image.startField("originalSrc");
        image.altText();
    }

    /**
     * Writes first with 1 and then the presentmentCurrencies list, so each variant asks for a
     * single price pair; with the one-currency list from buildProductFields that pair is in the
     * app currency.
     */
    public static void appendPresentmentPricesArguments(ArrayList currencies, Storefront.ProductVariantQuery.PresentmentPricesArguments arguments) {
        Integer first = 1;
        if (first != null) {
            arguments.startArgument("first");
            arguments._queryBuilder.append(first);
        }
        arguments.presentmentCurrencies(currencies);
    }

    /**
     * Same MoneyV2 selection as appendPriceFields, used for compareAtPrice.
     */
    public static void appendCompareAtPriceFields(Storefront.MoneyV2Query money) {
        money.startField("amount");
        money.startField("currencyCode");
    }

    /**
     * Entry point and restart target of the whole load. It clears the retry budget and pending
     * keys, rebuilds the application's productIds from stored products, cart products and
     * deep-link ids, notifies onLoadingStarted, then authenticates when the network is up. Offline
     * it shows the no-internet dialog, whose action calls startLoading again, so each retry starts
     * from scratch.
     */
    public void startLoading() {

        retryCounts = null;
        pendingServices = new ArrayList<>();

        // productIds is rebuilt here: stored and cart product ids are first collected into
        // handles, the deep-link ids are added when absent, and handles is appended last.
        BelritoApplication.instance.productIds.clear();
        ArrayList<String> handles = new ArrayList<>();
        // Stored product ids first, then cart products; both fill the same handles list and skip
        // ids already in it.
        collectRealmHandles(handles);
        collectLocalHandles(handles);

        if (productId != null && !BelritoApplication.instance.productIds.contains(productId)) {
            BelritoApplication.instance.productIds.add(productId);
        }

        if (shopifyProductId != null && !BelritoApplication.instance.productIds.contains(shopifyProductId)) {
            BelritoApplication.instance.productIds.add(shopifyProductId);
        }

        BelritoApplication.instance.productIds.addAll(handles);


        // onLoadingStarted fires even when offline, before the network check.
        callback.onLoadingStarted();
        if (AppUtils.isNetworkAvailable(context)) {
            fetchAuthentication(shopIdentifier);
        } else {
            DialogHelper networkPopup = new DialogHelper(context);
            // The dialog's action re-enters startLoading, so the retry budget and pending keys are
            // reset again.
            networkPopup.showNoInternetDialog(() -> startLoading(), false, null);
        }

    }

    /**
     * Reports an error to the listener and gives onDialogConfirmed as the dialog's result handler,
     * so a YES answer restarts loading. Does nothing once postLateLoadedEvent has cleared
     * callback.
     */
    public final void reportFailure(Exception e, int code) {
        if (callback != null) {
            callback.onError(this, e, code, this::onDialogConfirmed);
        }
    }

    /**
     * Any answer other than "YES" leaves the loader idle.
     */
    public void onDialogConfirmed(Object value) {
        if (((String) value).equals("YES")) {
            startLoading();
        }
    }

    /**
     * Authenticates this device for the shop and stores the token on the application. A 500
     * reports an error at once; any other failure retries once and then moves on to
     * fetchInitialConfig anyway, which without a stored token falls back to the cached initial
     * config. Success moves on to fetchInitialConfig with the token set. An ApiException while
     * building the call is only printed.
     */
    public final void fetchAuthentication(String shopIdentifier) {
        try {

            Log.i("initialTime", "AuthStart " + (System.currentTimeMillis() - startTime));
            AuthenticationEndpointsApi authApi = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            // PREVIEW is the default environment; builds that are not the preview app authenticate
            // against LIVE.
            AuthenticateDto.EnvironmentEnum environment = AuthenticateDto.EnvironmentEnum.PREVIEW;
            if (AppUtils.isNotPreviewApp()) {
                environment = AuthenticateDto.EnvironmentEnum.LIVE;
            }

            // The request carries the shop identifier, the environment and the device's Android
            // id.
            authApi.authenticateAsync(RealmHelper.createAuthenticateDto(shopIdentifier, environment, AppUtils.getAndroidId()),
                    new ApiCallback<AuthenticateResponseDto>() {

                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            // A server error skips both the retry and the cache fallback and goes
                            // straight to the error dialog, with 500 as the code.
                            if (statusCode == 500) {
                                notifyFailure(AppLoader.this, new Exception(), 500);
                            } else {
                                // First failure retries once; the second continues to
                                // fetchInitialConfig with this status code, which, when no token
                                // has been stored yet, posts onInitialConfigFailed with that code.
                                if (tryRetry("authenticate")) {
                                    fetchAuthentication(shopIdentifier);
                                } else {
                                    fetchInitialConfig(AppLoader.this, statusCode);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(AuthenticateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                            // The token is kept on the application singleton, where every later
                            // API call in this class reads it.
                            BelritoApplication.instance.accessToken = result.token;
                            Log.i("initialTime", "AuthFinished " + (System.currentTimeMillis() - startTime));
                            // The status code is passed along, but fetchInitialConfig only uses it
                            // when the token is missing.
                            fetchInitialConfig(AppLoader.this, statusCode);

                        }

                        @Override
                        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                        }

                        @Override
                        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                        }
                    });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static form of reportFailure for code that holds the loader reference; the dialog's answer
     * still goes to onDialogConfirmed.
     */
    public static void notifyFailure(AppLoader loader, Exception e, int code) {
        LoaderListener listener = loader.callback;
        if (listener != null) {
            listener.onError(loader, e, code, result -> loader.onDialogConfirmed(result));
        }
    }

    /**
     * Static forwarders to instance members, letting code that holds only an AppLoader reference
     * reach its retry budget, pending keys, finish check, showcase handling, late event, start
     * time and initial-config handling.
     */
    public static boolean retryAllowed(AppLoader loader, String key) {
        return loader.tryRetry(key);
    }

    public static ArrayList getPendingServices(AppLoader loader) {
        return loader.pendingServices;
    }

    public static void runLoadingCheck(AppLoader loader) {
        loader.checkLoadingFinished();
    }

    public static void deliverShowcaseItems(AppLoader loader, List items, boolean firstLoad) {
        loader.processShowcaseItems(items, firstLoad);
    }

    public static void runLateLoadedEvent(AppLoader loader) {
        loader.postLateLoadedEvent();
    }

    public static long getStartTime(AppLoader loader) {
        return loader.startTime;
    }

    public static void deliverInitialConfig(AppLoader loader, InitialConfigDTO initialConfigDTO) {
        loader.applyInitialConfig(initialConfigDTO);
    }

    /**
     * Posts onInitialConfigFailed to the loader's handler, so the cache fallback runs on that
     * handler's thread instead of the caller's.
     */
    public static void postInitialConfigFailure(AppLoader loader, ApiException e, int code) {
        loader.handler.post(() -> loader.onInitialConfigFailed(e, code));
    }

    /**
     * Requests the initial config with the stored access token. With no token it posts
     * onInitialConfigFailed, which tries the cached copy, passing along the status code from
     * authentication. A null handler means postLateLoadedEvent already ran, so the application is
     * told the loader stopped instead. Exceptions here are caught and dropped.
     */
    public static void fetchInitialConfig(AppLoader loader, int statusCode) {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                ApiException exception = new ApiException();
                loader.handler.post(() -> loader.onInitialConfigFailed(exception, statusCode));
            } else if (loader.handler == null) {
                BelritoApplication.instance.onLoaderStopped();
            } else {
                ApplicationConfigEndpointsApi configApi = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
                configApi.a.setAccessToken(BelritoApplication.instance.accessToken);
                // The InitialConfigCallback is built for this loader, so its outcome is tied to
                // this instance.
                configApi.b(new InitialConfigCallback(loader));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps an initial config, fresh from the server or parsed from the cached copy, into stored
     * state, then starts the menu stage. Null does nothing. Order matters: the JSON copy is saved
     * first, the three blocking dialogs can return before anything is deleted, cached models are
     * wiped before the new AppConfig is written, AppConfigLoadedEvent fires only after config and
     * integrations are stored, and menus start last.
     */
    public final void applyInitialConfig(@Nullable InitialConfigDTO initialConfigDTO) {
        if (initialConfigDTO == null)
            return;

        SharedPreferences.Editor editor = BelritoApplication.instance.preferences.edit();
        // The debug flag is committed synchronously, false when the server sends none.
        editor.putBoolean("debugEnabled", initialConfigDTO.a_4.debugEnabled != null ? initialConfigDTO.a_4.debugEnabled : false).commit();
        // The customer session starts inactive; it becomes active below only when a token renewal
        // is queued.
        BelritoApplication.instance.setCustomerSessionActive(false);


        Gson gson = buildGson();
        Log.i("initialTime", "firstResponse " + (System.currentTimeMillis() - startTime));

        // Saved as JSON under initialDataJson so onInitialConfigFailed can rebuild the same DTO
        // offline; buildGson is used both ways so DateTime fields round-trip. This also runs when
        // the DTO itself came from that cache.
        prefs.edit().putString("initialDataJson", gson.toJson(initialConfigDTO)).apply();

        if (initialConfigDTO.a_4 != null && context != null) {
            if (AppUtils.isPreviewApp() && context != null) {
                // Preview builds warm Glide's cache with the splash image; Integer.MIN_VALUE is
                // Glide's marker for the original size.
                Glide.with(context).load(initialConfigDTO.a_4.splashImageUrl).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
            ApplicationConfigDto app = initialConfigDTO.a_4;

            // Three gates each show a blocking dialog and return, so no data is deleted and no
            // later stage starts. The first applies to store builds, the second to preview builds,
            // the third to store builds whose store number is in the ForceUpdate store-number
            // list; only the third also calls onUpdateRequired.
            if (!AppUtils.isPreviewApp() && !app.p) {

                DialogHelper networkPopup = new DialogHelper(context);
                // The dialog's action opens the shop website and closes this activity through
                // openShopWebsite.
                networkPopup.showWarningDialog(BelritoApplication.instance.getResources().getString(R.string.application_alert_message_disable),
                        BelritoApplication.instance.getResources().
                                getString(R.string.no_connection_shop_web).toUpperCase(), () -> openShopWebsite(app.n), false);

                return;

            } else if (AppUtils.isPreviewApp() && app.a1 && !app.p) {

                DialogHelper networkPopup = new DialogHelper(context);
                networkPopup.showWarningDialog(BelritoApplication.instance.getResources().getString(R.string.application_alert_message_shopify_disable),
                        BelritoApplication.instance.getResources().
                                getString(R.string.trial_ended_upgrade).toUpperCase(), () -> {
                            // The action opens a fixed upgrade page and finishes the activity, so
                            // context must be an Activity here.
                            AppUtils.openUrl(context, "https://app.storefront.example");
                            ((Activity) context).finish();
                        }, false);

                return;

            } else if (!AppUtils.isPreviewApp() && app.O.c.contains(BelritoApplication.instance.getStoreNumber())) {

                String link = app.O.a_4;

                DialogHelper networkPopup = new DialogHelper(context);
                // The action opens the update link through openStoreApp; onUpdateRequired tells
                // the listener before the method returns.
                networkPopup.showWarningDialog(BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version),
                        BelritoApplication.instance.getResources().
                                getString(R.string.trial_ended_upgrade), () -> openStoreApp(link), false);

                callback.onUpdateRequired();

                return;
            }

            // A store number listed in the clear-cache versions triggers a full cache wipe before
            // the model deletions below.
            if (app.clearCache.versions.contains(BelritoApplication.instance.getStoreNumber())) {
                RealmHelper.clearCache(Realm.getDefaultInstance(), context);
            }

            Log.i("initialTime", "dbDeleteStart " + (System.currentTimeMillis() - startTime));
            // All rows of each listed model are deleted in one transaction, so the data mapped
            // below replaces earlier rows instead of joining them. A class that fails to delete is
            // logged and skipped, and the others are still deleted. AppMessage is not in the list,
            // which lets the read flags looked up below survive the reload.
            Realm realmLocal = Realm.getDefaultInstance();
            Class[] realmObjects = new Class[]{Product.class,
                    ProductVariant.class, ProductImage.class,
                    ProductOption.class, Menu.class,
                    Slider.class, ProductCollection.class,
                    ShopPage.class, BlogArticle.class,
                    Footer.class,
                    ShowcaseItem.class,
                    ShowcaseItemDetail.class,
                    Vendor.class,
                    Category.class,
                    PolicyItem.class,
                    IntegrationConfig.class,
                    IntegrationProperty.class, SizeGuideConfig.class};

            realmLocal.beginTransaction();

            for (Class modelClass : realmObjects) {
                try {
                    realmLocal.delete(modelClass);
                } catch (Exception e) {
                    Log.i("asd", "ad");
                }
            }
            realmLocal.commitTransaction();
            // The cached responseObject preference is dropped along with the deleted models.
            BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
            Log.i("initialTime", "dbDeleteEnd " + (System.currentTimeMillis() - startTime));

            // The build flavor, when present, names the theme.
            String buildFlavor = null;

            // Reads the FLAVOR constant by reflection; if the class or field is missing the flavor
            // stays null and the server's theme is kept.
            try {
                Class<?> buildConfigClass = Class.forName("com.belrito.BuildConfig");
                Field field = buildConfigClass.getField("FLAVOR");
                buildFlavor = (String) field.get(null);
            } catch (Exception e) {
            }

            // Preview builds keep the theme sent by the server.
            if (buildFlavor != null && !"preview".equals(buildFlavor)) {
                app.theme = buildFlavor;
            }

            Log.i("theme", app.theme);

            Log.i("checkkk", "startMapper:" + System.currentTimeMillis());
            // Built fresh and written with insertOrUpdate, so each field not set below keeps
            // AppConfig's own default.
            AppConfig appConfig = new AppConfig();

            appConfig.shopName = app.shopName;

            appConfig.shopUrl = app.n;

            // Each clear-cache version string is wrapped in a RealmString so it can sit in a
            // RealmList.
            if (app.clearCache != null && app.clearCache.versions != null) {
                CacheConfig cacheTypes = new CacheConfig();
                List<String> typeList = app.clearCache.versions;
                RealmList<RealmString> types = new RealmList<>();
                for (String type : typeList) {
                    RealmString typeDBObject = new RealmString();
                    typeDBObject.value = type;
                    types.add(typeDBObject);
                }
                cacheTypes.versions = types;

                appConfig.clearCache = cacheTypes;
            }

            List<ApplicationLanguageDto> languageDTOs = app.languages;
            RealmList<AppLanguage> languages = new RealmList<>();

            // Languages are copied one to one; the default language below is a separate copy whose
            // isDefault is always true.
            for (ApplicationLanguageDto languageDTO : languageDTOs) {
                AppLanguage language = new AppLanguage();
                language.name = languageDTO.name;
                language.code = languageDTO.code;
                language.isDefault = languageDTO.isDefault;
                languages.add(language);
            }
            appConfig.languages = languages;

            appConfig.defaultLanguageCode = app.defaultLanguageCode;

            // Joda DateTime values become java.util.Date for Realm.
            appConfig.createdAt = app.createdAt.toDate();

            appConfig.updatedAt = app.updatedAt.toDate();
            Language language = app.defaultLanguage;
            if (language != null) {

                AppLanguage defaultLanguage = new AppLanguage();
                defaultLanguage.name = language.name;
                defaultLanguage.code = language.code;
                defaultLanguage.isDefault = true;
                appConfig.defaultLanguage = defaultLanguage;
            }

            // The force-update block is copied into ForceUpdateConfig: each store number wrapped
            // in a RealmString, plus the link and the message.
            ForceUpdate update = app.O;
            ForceUpdateConfig updateDB = new ForceUpdateConfig();
            RealmList<RealmString> storeNumbers = new RealmList<>();
            for (String storeNumber : update.c) {
                RealmString storeNumberDB = new RealmString();
                storeNumberDB.value = storeNumber;
                storeNumbers.add(storeNumberDB);
            }
            updateDB.storeNumbers = storeNumbers;
            updateDB.link = update.a_4;
            updateDB.message = update.b_4;
            appConfig.forceUpdate = updateDB;


            // Messages keep their read state across reloads: an existing AppMessage with the same
            // id supplies read, and new ids start unread. count and type are stored as strings
            // when present.
            List<ApplicationMessage> messages = app.messages;
            RealmList<AppMessage> messagesDB = new RealmList<>();
            for (ApplicationMessage message : messages) {
                AppMessage messageDB = new AppMessage();
                if (message.count != null) {
                    messageDB.count = message.count.toString();
                }
                messageDB.id = message.id;
                messageDB.text = message.text;
                if (message.type != null) {
                    messageDB.type = message.type.toString();
                }
                // A separate Realm is opened and closed for each message lookup.
                Realm realmMessage = Realm.getDefaultInstance();
                String messageId = message.id;
                realmMessage.checkIfValid();
                RealmQuery<AppMessage> realmQuery = new RealmQuery<>(realmMessage, AppMessage.class);
                realmQuery.equalTo("id", messageId);

                AppMessage messageRealm = realmQuery.findFirst();
                if (messageRealm != null) {
                    messageDB.read = messageRealm.isRead();
                } else {
                    messageDB.read = false;
                }
                realmMessage.close();

                messagesDB.add(messageDB);
            }

            appConfig.messages = messagesDB;

            // Color.parseColor throws on null or unparsable text, so an invalid primaryColor falls
            // back to the bundled resource color; "#FF0000" is kept, "#GG0000" falls back.
            try {
                Color.parseColor(app.primaryColor);
                appConfig.primaryColor = app.primaryColor;
            } catch (Exception e) {
                appConfig.primaryColor = BelritoApplication.instance.getResources().getString(R.color.primary_color);
            }

            try {
                // Same check for backgroundColor, with the base white resource as fallback.
                Color.parseColor(app.backgroundColor);
                appConfig.backgroundColor = app.backgroundColor;
            } catch (Exception e) {
                appConfig.backgroundColor = BelritoApplication.instance.getResources().getString(R.color.base_white);
            }


            appConfig.headerColor = app.headerColor;

            appConfig.footerColor = app.footerColor;

            appConfig.theme = app.theme;

            appConfig.themeVersion = app.themeVersion;

            appConfig.appId = app.appId;

            appConfig.platform = app.platform;

            // Nullable server booleans here and below default to false unless noted otherwise.
            appConfig.searchEnabled = app.searchEnabled != null ? app.searchEnabled : false;
            appConfig.wishlistEnabled = app.wishlistEnabled != null ? app.wishlistEnabled : false;
            appConfig.newsletterEnabled = app.newsletterEnabled != null ? app.newsletterEnabled : false;
            appConfig.contactEmail = app.contactEmail;

            // Text fields are copied only when non-empty, so an empty server string leaves
            // AppConfig's default.
            if (!TextUtils.isEmpty(app.headerLogoUrl))
                appConfig.headerLogoUrl = app.headerLogoUrl;

            if (!TextUtils.isEmpty(app.footerText))
                appConfig.footerText = app.footerText;

            if (!TextUtils.isEmpty(app.splashText))
                appConfig.splashText = app.splashText;

            if (!TextUtils.isEmpty(app.welcomeText))
                appConfig.welcomeText = app.welcomeText;

            if (app.aboutText != null)
                appConfig.aboutText = app.aboutText;
            if (app.splashImageUrl != null)
                appConfig.splashImageUrl = app.splashImageUrl;

            if (app.guestCheckout != null)
                appConfig.guestCheckout = app.guestCheckout;

            appConfig.reviewsEnabled = app.reviewsEnabled != null ? app.reviewsEnabled : false;

            if (app.b_4 != null)
                appConfig.shopId = app.b_4;

            if (app.supportPhone != null)
                appConfig.supportPhone = app.supportPhone;

            // Icons are enums; their string value is stored only when non-empty.
            if (app.menuIcon != null && !TextUtils.isEmpty(app.menuIcon.getValue()))
                appConfig.menuIcon = app.menuIcon.getValue();

            if (app.chatIcon != null && !TextUtils.isEmpty(app.chatIcon.getValue()))
                appConfig.chatIcon = app.chatIcon.getValue();

            if (app.cartIcon != null && !TextUtils.isEmpty(app.cartIcon.getValue()))
                appConfig.cartIcon = app.cartIcon.getValue();

            // Unlike primaryColor, an empty or invalid button color leaves the field unset instead
            // of substituting a default.
            if (!TextUtils.isEmpty(app.buttonTextColor)) {
                try {
                    Color.parseColor(app.buttonTextColor);
                    appConfig.buttonTextColor = app.buttonTextColor;
                } catch (Exception ignore) {

                }
            }

            if (!TextUtils.isEmpty(app.buttonColor)) {
                try {
                    Color.parseColor(app.buttonColor);
                    appConfig.buttonColor = app.buttonColor;
                } catch (Exception ignore) {

                }
            }

            if (!TextUtils.isEmpty(app.privacyText))
                appConfig.privacyText = app.privacyText;

            List<Policy> policies = app.policies;
            RealmList<PolicyItem> policyItems = new RealmList<>();

            for (Policy policy : policies) {
                PolicyItem policyItem = new PolicyItem();
                if (!TextUtils.isEmpty(policy.title)) {
                    policyItem.title = policy.title;
                }
                if (!TextUtils.isEmpty(policy.content)) {
                    policyItem.content = policy.content;
                }

                policyItems.add(policyItem);
            }

            appConfig.policies = policyItems;

            // Defaults are 20 products per page and a cache duration of 0.
            appConfig.productsPerPage = app.productsPerPage != null ? app.productsPerPage : 20;

            appConfig.showVendor = app.showVendor != null ? app.showVendor : false;

            appConfig.cacheDuration = app.cacheDuration != null ? app.cacheDuration : 0L;

            appConfig.showSku = app.showSku != null ? app.showSku : false;

            // imageOption falls back to FIT when absent.
            if (app.imageOption != null) {
                appConfig.imageOption = app.imageOption.getValue();
            } else {
                appConfig.imageOption = "FIT";
            }

            if (app.showDiscountBadge != null)
                appConfig.showDiscountBadge = app.showDiscountBadge;
            else
                appConfig.showDiscountBadge = false;


            if (!TextUtils.isEmpty(app.currencyFormat))
                appConfig.currencyFormat = app.currencyFormat;

            Log.i("checkkk", "endMapper:" + System.currentTimeMillis());

            appConfig.quickAddEnabled = app.quickAddEnabled != null ? app.quickAddEnabled : false;

            appConfig.categoryLayout = app.categoryLayout;

            appConfig.productLayout = app.productLayout;

            appConfig.menuLayout = app.menuLayout;

            appConfig.cartNote = app.cartNote;

            // Badge colors are kept only when parseColor accepts them; otherwise the fields stay
            // unset.
            try {
                Color.parseColor(app.badgeColor);
                appConfig.badgeColor = app.badgeColor;
            } catch (Exception e) {

            }

            try {
                Color.parseColor(app.badgeTextColor);
                appConfig.badgeTextColor = app.badgeTextColor;
            } catch (Exception e) {

            }

            appConfig.showStock = app.showStock != null ? app.showStock : false;

            appConfig.checkoutType = app.checkoutType;

            // The success and error colors fall back to fixed hex values both when empty and when
            // unparsable, so these four fields are always set.
            if (!TextUtils.isEmpty(app.successColor)) {
                try {
                    Color.parseColor(app.successColor);
                    appConfig.successColor = app.successColor;
                } catch (Exception e) {
                    appConfig.successColor = "#29D093";
                }
            } else {
                appConfig.successColor = "#29D093";
            }

            if (!TextUtils.isEmpty(app.successTextColor)) {
                try {
                    Color.parseColor(app.successTextColor);
                    appConfig.successTextColor = app.successTextColor;
                } catch (Exception e) {
                    appConfig.successTextColor = "#FFFFFF";

                }
            } else {
                appConfig.successTextColor = "#FFFFFF";
            }

            if (!TextUtils.isEmpty(app.errorColor)) {
                try {
                    Color.parseColor(app.errorColor);
                    appConfig.errorColor = app.errorColor;
                } catch (Exception e) {
                    appConfig.errorColor = "#F74962";
                }
            } else {
                appConfig.errorColor = "#F74962";
            }

            if (!TextUtils.isEmpty(app.errorTextColor)) {
                try {
                    Color.parseColor(app.errorTextColor);
                    appConfig.errorTextColor = app.errorTextColor;
                } catch (Exception e) {
                    appConfig.errorTextColor = "#FFFFFF";
                }
            } else {
                appConfig.errorTextColor = "#FFFFFF";
            }

            appConfig.showReviews = app.showReviews != null ? app.showReviews : false;

            // appConfig.published defaults to false and appConfig.shopifyApp to true when their
            // sources are null.
            appConfig.published = app.p != null ? app.p : false;

            appConfig.shopifyApp = app.a1 != null ? app.a1 : true;

            // The font falls back to TYPE2 when the enum or its value is missing.
            if (app.font != null && !TextUtils.isEmpty(app.font.getValue())) {
                appConfig.font = app.font.getValue();
            } else {
                appConfig.font = "TYPE2";
            }

            // The size guide is copied only when present; its enabled flag defaults to false and
            // other fields stay unset when null.
            if (app.sizeGuide != null) {
                SizeGuideConfig sizeGuide = new SizeGuideConfig();

                sizeGuide.enabled = app.sizeGuide.enabled != null ? app.sizeGuide.enabled : false;
                if (app.sizeGuide.title != null)
                    sizeGuide.title = app.sizeGuide.title;
                if (app.sizeGuide.content != null)
                    sizeGuide.content = app.sizeGuide.content;
                if (app.sizeGuide.imageUrl != null)
                    sizeGuide.imageUrl = app.sizeGuide.imageUrl;
                appConfig.sizeGuide = sizeGuide;
            }

            appConfig.showShare = app.showShare != null ? app.showShare : false;


            appConfig.showRelated = app.showRelated != null ? app.showRelated : false;

            appConfig.showZoom = app.showZoom != null ? app.showZoom : false;

            appConfig.showFilters = app.showFilters != null ? app.showFilters : false;

            appConfig.showSort = app.showSort != null ? app.showSort : false;

            appConfig.showBrand = app.showBrand != null ? app.showBrand : false;

            appConfig.debugEnabled = app.debugEnabled != null ? app.debugEnabled : false;

            appConfig.showSearchBar = app.showSearchBar != null ? app.showSearchBar : false;

            appConfig.bannerText = app.bannerText;

            appConfig.bannerColor = app.bannerColor;

            appConfig.bannerLink = app.bannerLink;

            appConfig.showTax = app.showTax != null ? app.showTax : false;

            Log.i("initialTime", "appconfigDbWriteStart " + (System.currentTimeMillis() - startTime));
            // Written through the Realm opened in the constructor; a failed write is printed and
            // loading goes on with whatever AppConfig was stored before.
            try {
                realm.beginTransaction();
                realm.insertOrUpdate(appConfig);
                realm.commitTransaction();

            } catch (Exception e) {
                e.printStackTrace();
            }

            BelritoApplication.instance.appConfig = null;


            // Integration configs: each item keeps its name and identifier, and its properties
            // become key and value rows. The list is built only when at least one item arrived.
            IntegrationConfigHolder integrationConfigHolder = initialConfigDTO.c;
            RealmList<IntegrationConfig> integConfs = null;
            if (integrationConfigHolder != null && integrationConfigHolder.a_4 != null && integrationConfigHolder.a_4.size() > 0) {
                integConfs = new RealmList<>();
                for (ApplicationConfigItem item : integrationConfigHolder.a_4) {
                    IntegrationConfig integrationConfig = new IntegrationConfig();
                    integrationConfig.name = item.name;
                    integrationConfig.identifier = item.identifier;
                    if (item.properties != null) {
                        RealmList<IntegrationProperty> prop = new RealmList<>();
                        try {
                            // properties is treated as a string-keyed map; if it is not one, the
                            // ClassCastException is swallowed and the item keeps the rows built so
                            // far, possibly none.
                            for (String key : (Set<String>) ((Map<String, Object>) item.properties).keySet()) {
                                IntegrationProperty property = new IntegrationProperty();
                                property.key = key.replace("\uFEFF", "");

                                Map<String, Object> entries = (Map<String, Object>) item.properties;
                                Object value = entries.get(key);
                                // Strings, booleans and integers keep their plain text, so true
                                // becomes "true" and 5 becomes "5"; any other value, such as a
                                // double, map or list, is written as Gson JSON, so 2.5 becomes
                                // "2.5".
                                if (value instanceof String) {
                                    property.value = String.valueOf(value);
                                } else if (value instanceof Boolean) {
                                    property.value = String.valueOf(value);
                                } else if (value instanceof Integer) {
                                    property.value = String.valueOf(value);
                                } else {
                                    property.value = new Gson().toJson(value); // maps and lists are stored as JSON
                                }

                                prop.add(property);
                            }
                        } catch (ClassCastException e) {

                        }
                        integrationConfig.properties = prop;
                    }

                    integConfs.add(integrationConfig);
                }
            }


            // Integration rows are written in their own transaction on a separate Realm; a failure
            // is logged and loading continues.
            if (integConfs != null) {
                try {
                    Realm realmInt = Realm.getDefaultInstance();
                    realmInt.beginTransaction();
                    for (IntegrationConfig config : integConfs) {
                        realmInt.insertOrUpdate(config);
                    }
                    realmInt.commitTransaction();

                } catch (Exception e) {
                    Log.i("sad", "sad");
                }
            }

            BelritoApplication.instance.integrationConfigs = null;

            Log.i("initialTime", "appconfigDbWriteFinished " + (System.currentTimeMillis() - startTime));


            // Underscores are removed for themeName, so "theme_2" becomes "theme2".
            String theme = appConfig.theme;
            if (theme.contains("_")) {
                BelritoApplication.instance.themeName = theme.replace("_", "");
            } else {
                BelritoApplication.instance.themeName = theme;
            }

            // Posted on the default EventBus after both writes, so subscribers read the new config
            // and integrations.
            org.greenrobot.eventbus.EventBus.getDefault().post(new AppConfigLoadedEvent());

            // A stored customer token is handled only on the SHOPIFY platform, with a saved
            // storefront token and a customer whose token expiry is known.
            if (appConfig.platform.equals("SHOPIFY") && !prefs.getString("shopifyToken", "").equals("") && RealmHelper.getCustomer(Realm.getDefaultInstance()) != null && RealmHelper.getCustomer(Realm.getDefaultInstance()).getTokenExpiry() != null) {

                // 1800000 ms is 30 minutes: a token valid at least that long is renewed, while one
                // expiring sooner, say in 10 minutes, leads to AppUtils.logout.
                if (RealmHelper.getCustomer(Realm.getDefaultInstance()).getTokenExpiry().getTime() >= System.currentTimeMillis() + 1800000L) {

                    // The mutation text opens with a brace, RealmHelper adds the renewal field,
                    // and the brace is closed before sending.
                    StringBuilder queryText = new StringBuilder("{");
                    Storefront.MutationQuery producer = new Storefront.MutationQuery(queryText);
                    RealmHelper.appendCustomerTokenRenewal(producer);

                    queryText.append('}');

                    GraphCall runner = BelritoApplication.instance.getGraphClient().mutateGraph(producer);
                    // The renewal result goes to RealmHelper.handleCustomerTokenRenewal.
                    Function1 onResponse = response -> RealmHelper.handleCustomerTokenRenewal((GraphCallResult) response);
                    runner.enqueue(onResponse);
                    // Marked active as soon as the renewal is queued, before its response arrives.
                    BelritoApplication.instance.setCustomerSessionActive(Boolean.TRUE);

                } else {
                    AppUtils.logout();
                }
            }

            // Skipped in preview builds. Otherwise it runs only when the "fb" integration is
            // active and the Facebook SDK is not initialized yet.
            if ((AppUtils.isPreviewApp() ? false : IntegrationConfig.isIntegrationActive("fb")) && !FacebookSdk.isInitialized()) {
                // The application id comes from the fb integration, and activateApp starts
                // app-event logging once the SDK is initialized.
                FacebookSdk.setApplicationId(IntegrationConfig.getFacebookAppId());
                FacebookSdk.sdkInitialize(BelritoApplication.instance);
                AppEventsLogger.activateApp(BelritoApplication.instance);
            }

            // The mapped messages, with their read flags, are exposed on the application.
            BelritoApplication.instance.messages = appConfig.messages;

            Log.i("initialTime", "appConfigFinished " + (System.currentTimeMillis() - startTime));


            // Menus are converted with RealmHelper.toMenu; when the source list is null no menu,
            // currency or section stage starts.
            ArrayList<Menu> menuPages = null;
            if (initialConfigDTO.d != null) {

                menuPages = new ArrayList<>();
                for (MenuDtoV2 menuPage : initialConfigDTO.d) {
                    menuPages.add(RealmHelper.toMenu(menuPage));
                }

                // With language selection on, the supported languages are fetched first and the
                // LanguageListCallback receives the outcome; an empty languages URL reports a
                // failed result to it without any request.
                if (IntegrationConfig.isLanguageSelectionEnabled()) {

                    LanguageListCallback callback = new LanguageListCallback(this, menuPages, initialConfigDTO);

                    if (TextUtils.isEmpty(TranslationHelper.getLanguagesUrl())) {
                        callback.onResult(false, new Object[0]);
                    } else {
                        String url = TranslationHelper.getLanguagesUrl();

                        ResultCallback languagesCallback = new LanguageResponseHandler(callback);

                        // Volley GET; both the response and the error go to TranslationHelper
                        // together with the LanguageResponseHandler that wraps the callback.
                        LanguagesRequest jsonObjectRequest = new LanguagesRequest(Request.Method.GET, url, null,
                                (Response.Listener<JSONObject>) response -> TranslationHelper.onLanguagesLoaded(languagesCallback, response), error -> TranslationHelper.onLanguagesFailed(languagesCallback, error));

                        // The Volley queue is created once and kept on TranslationHelper for later
                        // requests.
                        if (TranslationHelper.requestQueue == null) {
                            TranslationHelper.requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
                        }
                        TranslationHelper.requestQueue.add(jsonObjectRequest);
                    }
                } else {
                    // Without language selection the language is marked unsupported and menus load
                    // at once.
                    RealmHelper.setLanguageSupported(false);
                    loadMenuAndCategories(menuPages, initialConfigDTO);
                }
            }

        }
    }

    /**
     * Handles the languages result on handler's thread. extras[0] is the list of supported codes;
     * each code equal to the device language is applied, and a zh device in region rtw also
     * applies tw when listed. The last match wins: device "de" with ["en","de"] applies "de". Any
     * match marks the language supported; no match or a failed result marks it unsupported. Menus
     * load in every case.
     */
    public void onLanguagesLoaded(List menuPages, InitialConfigDTO initialConfigDTO, boolean success, Object[] extras) {
        handler.post(() -> {
            if (success) {
                ArrayList languages = (ArrayList) extras[0];
                BelritoApplication.getInstance().setLanguages(languages);
                AppUtils.getDeviceLocale().getLanguage();
                String selectedLanguage = "";
                for (String language : (ArrayList<String>) languages) {
                    if (AppUtils.getDeviceLocale().getLanguage().equals("zh")
                            && AppUtils.getDeviceLocale().getCountry().toLowerCase().equals("rtw") && language.equals("tw")) {
                        RealmHelper.setLanguage("tw");
                    } else {
                        if (!language.equals(AppUtils.getDeviceLocale().getLanguage())) {
                            continue;
                        }
                        RealmHelper.setLanguage(language);
                    }
                    selectedLanguage = language;
                }
                if (!TextUtils.isEmpty(selectedLanguage)) {
                    RealmHelper.setLanguageSupported(Boolean.TRUE);
                } else {
                    RealmHelper.setLanguageSupported(Boolean.FALSE);
                }
            } else {
                RealmHelper.setLanguageSupported(Boolean.FALSE);
            }
            loadMenuAndCategories(menuPages, initialConfigDTO);
        });
    }

    /**
     * Hands the menus, translated first when translation is on, to MenuSaveTask with the callback
     * below. On success the callback stores the top categories and the category tree and moves on
     * to loadShopCurrency; on failure it raises the error dialog with code 0. The callback always
     * posts to the main looper, so it may be called from any thread.
     */
    public final void loadMenuAndCategories(List<Menu> menuPages, InitialConfigDTO initialConfigDTO) {
        Realm.getDefaultInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(boolean success, @Nullable Object... objects) {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(() -> {

                    if (success) {

                        Log.i("initialTime", "menuFinished " + (System.currentTimeMillis() - startTime));
                        // Top categories go to the application before the category tree is stored.
                        BelritoApplication.getInstance().setCategories(initialConfigDTO.getTopCategories());

                        Log.i("initialTime", "categoryFinished " + (System.currentTimeMillis() - startTime));

                        if (initialConfigDTO.getCategories() != null) {
                            Category category = RealmHelper.toCategory(initialConfigDTO.getCategories());
                            RealmHelper.saveCategory(Realm.getDefaultInstance(), category);
                        }

                        Log.i("initialTime", "beforeCurrency " + (System.currentTimeMillis() - startTime));
                        // The currency stage starts only after menus and categories are in place.
                        loadShopCurrency(AppLoader.this);
                    } else {
                        notifyFailure(AppLoader.this, new Exception(), 0);
                    }
                });
            }
        };
        try {
            if (TranslationHelper.isEnabled()) {
                if (menuPages.isEmpty()) {
                    // No menus to translate: success is reported at once, without running
                    // MenuSaveTask.
                    callback.onResult(true, menuPages);
                } else {
                    // MenuSaveTask runs once translation calls back, whatever the translation
                    // outcome.
                    TranslationHelper.translateMenus(menuPages, new MenuUpdateHandler(new ArrayList<>(), menuPages, (ok, menus) -> new MenuSaveTask(menuPages, callback).run()));
                }
            } else {
                // Without translation the task is posted to the current thread's looper instead of
                // running inline.
                Handler handler = new Handler();
                handler.post(new MenuSaveTask(menuPages, callback));
            }
        } catch (Exception e) {
            // A throw while starting translation or the task counts as failure.
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Queries shop{paymentSettings{enabledPresentmentCurrencies currencyCode}} and hands the
     * result to onShopCurrencyResponse.
     */
    public static void loadShopCurrency(AppLoader loader) {
        StringBuilder queryText = new StringBuilder("{");
        Storefront.QueryRootQuery producer = new Storefront.QueryRootQuery(queryText);
        appendShopPaymentSettings(producer);
        queryText.append('}');

        GraphCall runner = BelritoApplication.instance.getGraphClient().queryGraph(producer);
        Function1 onResponse = response -> loader.onShopCurrencyResponse((GraphCallResult) response);
        runner.enqueue(onResponse);
    }

    /**
     * Posts the work to handler and returns Unit, as the Kotlin Function1 callback requires.
     */
    public Unit onShopCurrencyResponse(GraphCallResult response) {
        handler.post(() -> handleShopCurrencyResponse(response));
        return Unit.INSTANCE;
    }

    /**
     * GraphQL errors or a failed call raise the error dialog with code 0. enabledCurrencies is
     * replaced only by a non-empty list, keeping any earlier value otherwise, while shopCurrency
     * is always set. Then the section stage starts.
     */
    public void handleShopCurrencyResponse(GraphCallResult response) {
        if (response instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) response;
            GraphResponse body = success.response;
            if (body.hasErrors) {
                reportFailure(new Exception(), 0);
            } else {
                if (((Storefront.QueryRoot) body.data).getShop().getPaymentSettings().getEnabledPresentmentCurrencies() != null && ((Storefront.QueryRoot) success.response.data).getShop().getPaymentSettings().getEnabledPresentmentCurrencies().size() > 0) {
                    BelritoApplication.instance.enabledCurrencies = ((Storefront.QueryRoot) success.response.data).getShop().getPaymentSettings().getEnabledPresentmentCurrencies();
                }
                BelritoApplication.instance.shopCurrency = ((Storefront.QueryRoot) success.response.data).getShop().getPaymentSettings().getCurrencyCode().toString();
                processLoadedSections();
            }
        } else {
            reportFailure(new Exception(), 0);
        }
    }

    /**
     * Starts the load for each section type found among the stored menus and checks for the finish
     * at once when none has to be awaited. Menu rows with a non-null type are read sorted by
     * sequence and their types collected; PAGE, BLOG and SHOWCASE each start their loader, review
     * sort types load when the review integration enables sorting, and a notification open is
     * reported.
     */
    public final void processLoadedSections() {
        lastRequestTime = System.currentTimeMillis();
        Realm sectionRealm = Realm.getDefaultInstance();
        sectionRealm.checkIfValid();
        // The Realm query is assembled from its parts: a table query on Menu, an ascending sort on
        // sequence and a non-null filter on type, then materialized as RealmResults.
        DescriptorOrdering ordering = new DescriptorOrdering();
        RealmObjectSchema menuSchema;
        TableQuery query;
        if (!RealmModel.class.isAssignableFrom(Menu.class)) {
            menuSchema = null;
            query = null;
        } else {
            menuSchema = sectionRealm.schema.getSchemaForClass(Menu.class);
            query = menuSchema.table.where();
        }
        sectionRealm.checkIfValid();
        Sort ascending = Sort.ASCENDING;
        sectionRealm.checkIfValid();
        String[] sortFields = {"sequence"};
        Sort[] sortOrders = {ascending};
        sectionRealm.checkIfValid();
        QueryDescriptor sortDescriptor = QueryDescriptor.getInstanceForSort(new SchemaConnector(sectionRealm.schema), query.table, sortFields, sortOrders);
        // The ordering was just created, so no sort is defined yet and this check passes.
        if (ordering.sortDefined) {
            throw new IllegalStateException("A sorting order was already defined. It cannot be redefined");
        }
        DescriptorOrdering.nativeAppendSort(ordering.nativePtr, sortDescriptor);
        ordering.sortDefined = true;
        sectionRealm.checkIfValid();
        FieldDescriptor typeColumn = menuSchema.getFieldDescriptors("type");
        query.isNotNull(typeColumn.getColumnKeys(), typeColumn.getNativeTablePointers());
        sectionRealm.checkIfValid();
        sectionRealm.checkAllowQueriesOnUiThread();
        // Realm's UI-thread query policy is checked before the synchronous query runs.
        OsResults results = OsResults.createFromQuery(sectionRealm.sharedRealm, query, ordering);
        RealmResults sections = new RealmResults<>(sectionRealm, results, Menu.class);
        sections.load();
        // Types are appended to sectionTypes, which starts empty from the constructor.
        for (Object section : sections) {
            sectionTypes.add(((Menu) section).getType());
        }
        sectionRealm.close();
        boolean hasPages = false;
        boolean hasShowcase = false;
        boolean hasBlog = false;

        // Types other than PAGE, BLOG and SHOWCASE start nothing here.
        for (String type : sectionTypes) {
            if (type.equals("PAGE")) {
                hasPages = true;
            } else if (type.equals("BLOG")) {
                hasBlog = true;
            } else if (type.equals("SHOWCASE")) {
                hasShowcase = true;
            }
        }

        // Preload the deep-linked product.
        if (!TextUtils.isEmpty(shopifyProductId))
            BelritoApplication.instance.productIds.add(shopifyProductId);

        // loadShowcase adds its own pending key before making any request.
        if (hasShowcase)
            loadShowcase();

        // The page key is awaited only when the first menu is a PAGE; otherwise the page load runs
        // without holding back the finish.
        if (hasPages) {
            RealmHelper.getMenus(Realm.getDefaultInstance());
            if (RealmHelper.getMenus(Realm.getDefaultInstance()).size() > 0 && ((Menu) RealmHelper.getMenus(Realm.getDefaultInstance()).first()).getType().equals("PAGE")
                    && !pendingServices.contains("page")) {
                pendingServices.add("page");
            }
            Realm pageRealm = Realm.getDefaultInstance();
            pageRealm.checkIfValid();
            DescriptorOrdering pageOrdering = new DescriptorOrdering();
            RealmObjectSchema pageSchema;
            TableQuery pageQuery;
            if (!RealmModel.class.isAssignableFrom(Menu.class)) {
                pageSchema = null;
                pageQuery = null;
            } else {
                pageSchema = pageRealm.schema.getSchemaForClass(Menu.class);
                pageQuery = pageSchema.table.where();
            }
            pageRealm.checkIfValid();
            // Every Menu row with a page id is fetched, unsorted, and each id is wrapped as a
            // GraphQL ID for one nodes query.
            FieldDescriptor pageIdColumn = pageSchema.getFieldDescriptors("shopifyPageUniqueId");
            pageQuery.isNotNull(pageIdColumn.getColumnKeys(), pageIdColumn.getNativeTablePointers());
            pageRealm.checkIfValid();
            pageRealm.checkAllowQueriesOnUiThread();
            OsResults pageResults = OsResults.createFromQuery(pageRealm.sharedRealm, pageQuery, pageOrdering);
            RealmResults pages = new RealmResults<>(pageRealm, pageResults, Menu.class);
            pages.load();
            ArrayList<ID> pageIds = new ArrayList<>();
            for (Object page : pages) {
                pageIds.add(new ID(((Menu) page).getShopifyPageUniqueId()));
            }

            // Success removes page and rechecks the finish only when the first menu's type is
            // PAGE; failure raises the dialog only in that case too, so page failures under any
            // other first menu pass silently.
            PagesCallback callbackForProcessedProducts = (success, extras) -> {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (success) {
                        if (RealmHelper.getMenus(Realm.getDefaultInstance()) != null && RealmHelper.getMenus(Realm.getDefaultInstance()).size() > 0
                                && ((Menu) RealmHelper.getMenus(Realm.getDefaultInstance()).first()).getMenuType().equals("PAGE") && pendingServices.contains("page")) {
                            pendingServices.remove("page");
                            checkLoadingFinished();
                        }
                    } else if (RealmHelper.getMenus(Realm.getDefaultInstance()) != null && RealmHelper.getMenus(Realm.getDefaultInstance()).size() > 0
                            && ((Menu) RealmHelper.getMenus(Realm.getDefaultInstance()).first()).getMenuType().equals("PAGE")) {
                        reportFailure(new Exception(), 0);
                    }
                });
            };

            StringBuilder queryText = new StringBuilder("{");
            Storefront.QueryRootQuery producer = new Storefront.QueryRootQuery(queryText);
            // nodes(ids) with the page fields from RealmHelper; the reply and the callback above
            // go to RealmHelper.handlePagesResponse.
            producer.nodes(pageIds, RealmHelper::appendPageFields);

            queryText.append('}');

            GraphCall runner = BelritoApplication.instance.getGraphClient().queryGraph(producer);
            Function1 onResponse = response -> RealmHelper.handlePagesResponse(callbackForProcessedProducts, (GraphCallResult) response);
            runner.enqueue(onResponse);
        }

        if (hasBlog) {
            loadBlogArticles();
        }

        // Review sort types load only when the review integration exists and has sorting enabled.
        if (IntegrationConfig.hasIntegration("review") && IntegrationConfig.isReviewSortingEnabled()) {
            loadReviewSort();
        }

        // if notification click
        if (Boolean.TRUE.equals(fromNotification)) {
            // Fills the tracker's shared event object with a push-notification-opened event and
            // sends it, then reports the opened notification to the API when an id is stored;
            // errors there are ignored.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();

            AnalyticsEvent analyticsEvent = tracker.eventData;
            analyticsEvent.action = AnalyticsEvent.EventName.PUSH_NOTIFICATION_OPENED.toString();
            analyticsEvent.category = AnalyticsEvent.EventCategory.NOTIFICATION.toString();
            analyticsEvent.name = "ANDROID";
            analyticsEvent.value = null;

            tracker.sendEvent(analyticsEvent);

            NotificationEndpointsApi notifApi = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            notifApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            String notificationId = BelritoApplication.instance.notificationId;
            if (notificationId != null && !TextUtils.isEmpty(notificationId)) {
                try {

                    notifApi.notificationOpenedAsync(notificationId, new NotificationOpenCallback(this));
                } catch (Exception ignore) {
                }
            }
        }

        // The push token is registered with the current access token on every load.
        AppUtils.registerPushToken(BelritoApplication.instance.accessToken, PushTokenCallback.INSTANCE);

        TextUtils.isEmpty(RealmHelper.getAppConfig(Realm.getDefaultInstance()).getAppKey());
        RealmHelper.getAppConfig(Realm.getDefaultInstance()).getPlatform().equals("SHOPIFY");

        // When no loader added a key, nothing will call back, so the finish check runs here.
        if (pendingServices.size() == 0)
            checkLoadingFinished();
    }

    /**
     * Offline fallback for the initial config. With a cached copy it records an offline open,
     * parses the copy with the same Gson setup and applies it; a parse failure leaves null, which
     * applyInitialConfig ignores. Without a cached copy the error dialog shows with the given
     * code.
     */
    public void onInitialConfigFailed(ApiException e, int code) {
        String json = prefs.getString("initialDataJson", null);
        InitialConfigDTO initialConfigDTO = null;
        if (!TextUtils.isEmpty(json)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackOfflineOpened("initialData");
            Gson gson = buildGson();

            try {
                initialConfigDTO = gson.fromJson(json, InitialConfigDTO.class);
            } catch (Exception ignore) {
            }
            applyInitialConfig(initialConfigDTO);
        } else
            reportFailure(e, code);
    }

    /**
     * Same fallback for showcase items: the cached list runs through a first pass. Without a copy
     * the error dialog shows with the given code.
     */
    public void loadShowcaseFromCache(ApiException e, int code) {
        String json = prefs.getString("showcaseJson", null);
        if (!TextUtils.isEmpty(json)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackOfflineOpened("showcase");
            Type listType = new ShowcaseListTypeToken(this).listType();

            Gson gson = buildGson();

            List<ShowcaseItemDto> list = gson.fromJson(json, listType);

            processShowcaseItems(list, true);
        } else
            reportFailure(e, code);

    }

    /**
     * Marks showcase pending, then fetches all showcase items. No token sends it straight to the
     * cached list. A failed call retries once and then uses the cache; success runs the first pass
     * on handler's thread.
     */
    public final void loadShowcase() {
        try {

            lastRequestTime = System.currentTimeMillis();
            if (!pendingServices.contains("showcase"))
                pendingServices.add("showcase");

            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {

                ApiException e = new ApiException();
                handler.post(() -> loadShowcaseFromCache(e, 0));
                return;
            }

            ShowcaseEndpointsApi showcaseApi = new ShowcaseEndpointsApi(BelritoApplication.instance.apiClient);
            showcaseApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);

            // The three nulls leave the endpoint's optional parameters unset.
            showcaseApi.getShowcaseItemsAsync(null, null, null,
                    new ApiCallback<List<ShowcaseItemDto>>() {

                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            if (tryRetry("showcase")) {
                                loadShowcase();
                            } else {
                                handler.post(() -> loadShowcaseFromCache(e, statusCode));
                            }
                        }

                        @Override
                        public void onSuccess(List<ShowcaseItemDto> result, int statusCode, Map<String, List<String>> responseHeaders) {
                            handler.post(() -> processShowcaseItems(result, true));
                        }

                        @Override
                        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                        }

                        @Override
                        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                        }
                    });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns showcase DTOs into stored ShowcaseItems and loads what the chosen slice needs. The
     * first pass (firstLoad true) handles enabled items up to firstLoadSize and ends in
     * checkLoadingFinished; the second pass handles the rest and ends in postLateLoadedEvent. Each
     * pass adds pending keys for products by id, collections, the showcase save and collection
     * products, and each completion removes its key before checking. A null list counts as empty.
     */
    public final void processShowcaseItems(List<ShowcaseItemDto> items, boolean firstLoad) {
        if (items == null)
            items = new ArrayList<>();
        int firstLoadSize;
        // firstLoadSize is the whole list when the list has up to 5 items, otherwise 5. For
        // example, 3 items give 3, and 8 items give 5, which leaves indices 5 to 7 for the second
        // pass.
        if (items.size() < 6) {
            firstLoadSize = items.size();
        } else {
            firstLoadSize = 5;
        }

        // A second pass over five or fewer items has nothing left to load, so it returns before
        // caching or writing anything.
        if (firstLoadSize == items.size() && !firstLoad)
            return;

        Gson gson = buildGson();

        // The raw list, disabled items included, is cached as showcaseJson; loadShowcaseFromCache
        // and launchMainActivity read it back.
        prefs.edit().putString("showcaseJson", gson.toJson(items)).apply();

        RealmList showcaseItems = new RealmList<>();
        ArrayList<ShowcaseRequest> showcaseRequests = new ArrayList<>();
        if (items.size() > 0) {
            for (ShowcaseItemDto showcaseItem : items) {
                // Disabled items are removed from Realm by id instead of being mapped, so they
                // drop out of the stored showcases.
                if (!showcaseItem.enabled) {
                    // remove showcase items that are disabled
                    Realm realmDeleteShowcase = Realm.getDefaultInstance();
                    String showcaseIds = showcaseItem.id;
                    realmDeleteShowcase.checkIfValid();
                    RealmQuery<ShowcaseItem> realmQuery = new RealmQuery<>(realmDeleteShowcase, ShowcaseItem.class);
                    realmQuery.equalTo("id", showcaseIds);

                    ShowcaseItem deleteShowcase = realmQuery.findFirst();
                    // The lookup Realm is closed before the delete, which runs in its own
                    // transaction on a second instance.
                    realmDeleteShowcase.close();
                    if (deleteShowcase != null) {

                        Realm deleteRealm = Realm.getDefaultInstance();

                        try {
                            deleteRealm.checkIfValid();
                            RealmQuery<ShowcaseItem> res = new RealmQuery<>(deleteRealm, ShowcaseItem.class);

                            res.equalTo("id", showcaseItem.id);

                            RealmObject result = res.findFirst();
                            deleteRealm.beginTransaction();
                            result.deleteFromRealm();
                            deleteRealm.commitTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ShowcaseItem showcase = new ShowcaseItem();
                    showcase.id = showcaseItem.id;
                    if (showcaseItem.enabled != null)
                        showcase.enabled = showcaseItem.enabled;
                    if (showcaseItem.createdAt != null)
                        showcase.createdAt = showcaseItem.createdAt.toDate();
                    if (showcaseItem.title != null)
                        showcase.title = showcaseItem.title;
                    if (showcaseItem.sequence != null)
                        showcase.sequence = showcaseItem.sequence;
                    // collectionId is stored as text; a numeric 42 becomes "42".
                    if (showcaseItem.collectionId != null)
                        showcase.collectionId = "" + showcaseItem.collectionId;
                    if (showcaseItem.type != null)
                        showcase.type = showcaseItem.type.toString();
                    if (showcaseItem.updatedAt != null)
                        showcase.updatedAt = showcaseItem.updatedAt.toDate();
                    if (showcaseItem.details != null) {
                        RealmList<ShowcaseItemDetail> showcaseItemDetails = new RealmList<>();
                        for (ShowcaseItemDetailDto detail : showcaseItem.details) {
                            ShowcaseItemDetail detailDB = new ShowcaseItemDetail();
                            detailDB.id = detail.id;
                            if (detail.image != null)
                                detailDB.image = RealmHelper.toUpload(detail.image);
                            if (detail.title != null)
                                detailDB.title = detail.title;
                            if (detail.subtitle != null)
                                detailDB.subtitle = detail.subtitle;
                            if (detail.linkUrl != null)
                                detailDB.linkUrl = detail.linkUrl;
                            if (detail.type != null)
                                detailDB.type = detail.type.toString();
                            if (detail.targetId != null)
                                detailDB.targetId = detail.targetId;
                            if (!TextUtils.isEmpty(detail.mediaUrl))
                                detailDB.mediaUrl = detail.mediaUrl;
                            detailDB.discountCode = detail.discountCode;
                            detailDB.discountTitle = detail.discountTitle;

                            // DISCOUNT details register code to title in the application's
                            // discountCodes when both are non-empty; the map is created on first
                            // use and an existing code keeps its first title.
                            if (!TextUtils.isEmpty(detailDB.type) && detailDB.type.equals("DISCOUNT")) {
                                BelritoApplication application = BelritoApplication.instance;
                                String discountCode = detailDB.discountCode;
                                String discountTitle = detailDB.discountTitle;
                                if (!TextUtils.isEmpty(discountCode) && !TextUtils.isEmpty(discountTitle)) {
                                    if (application.discountCodes == null) {
                                        application.discountCodes = new HashMap<>();
                                    }
                                    if (!application.discountCodes.containsKey(discountCode)) {
                                        application.discountCodes.put(discountCode, discountTitle);
                                    }
                                }
                            }

                            showcaseItemDetails.add(detailDB);
                        }
                        showcase.details = showcaseItemDetails;
                    }
                    if (showcaseItem.showTitle != null)
                        showcase.showTitle = showcaseItem.showTitle;
                    if (showcaseItem.showViewAll != null)
                        showcase.showViewAll = showcaseItem.showViewAll;
                    if (showcaseItem.fullWidth != null)
                        showcase.fullWidth = showcaseItem.fullWidth;
                    if (showcaseItem.autoPlay != null)
                        showcase.autoPlay = showcaseItem.autoPlay;
                    if (showcaseItem.separatorType != null)
                        showcase.separatorType = showcaseItem.separatorType.toString();
                    if (showcaseItem.separatorImage != null && !TextUtils.isEmpty(showcaseItem.separatorImage.url))
                        showcase.separatorImage = RealmHelper.toUpload(showcaseItem.separatorImage);
                    // reverse, showPrice and infinite default to false; other optional fields stay
                    // unset when null or empty.
                    showcase.reverse = showcaseItem.reverse != null ? showcaseItem.reverse : false;
                    if (showcaseItem.viewType != null)
                        showcase.viewType = showcaseItem.viewType.toString();
                    if (showcaseItem.searchBarType != null)
                        showcase.searchBarType = showcaseItem.searchBarType.toString();
                    if (showcaseItem.titleAlign != null)
                        showcase.titleAlign = showcaseItem.titleAlign.toString();
                    if (showcaseItem.size != null)
                        showcase.size = showcaseItem.size.getValue();
                    if (showcaseItem.titlePosition != null)
                        showcase.titlePosition = showcaseItem.titlePosition.getValue();
                    if (!TextUtils.isEmpty(showcaseItem.backgroundColor))
                        showcase.backgroundColor = showcaseItem.backgroundColor;
                    showcase.showPrice = showcaseItem.showPrice != null ? showcaseItem.showPrice : false;
                    if (!TextUtils.isEmpty(showcaseItem.textColor))
                        showcase.textColor = showcaseItem.textColor;
                    if (!TextUtils.isEmpty(showcaseItem.sortKey))
                        showcase.sortKey = showcaseItem.sortKey;
                    if (showcaseItem.infinite != null)
                        showcase.infinite = showcaseItem.infinite;
                    else
                        showcase.infinite = false;
                    if (showcaseItem.productLimit != null)
                        showcase.productLimit = showcaseItem.productLimit;

                    showcaseItems.add(showcase);
                }
            }

            // Both passes split the enabled items at the same place, which lies within them.
            firstLoadSize = Math.min(firstLoadSize, showcaseItems.size());
            if (showcaseItems.size() > 0) {

                // For each item in the first slice: its collection id is queued for collection
                // loading. Items without a collection, or of type TITLE, contribute their details
                // instead: PRODUCT targets go to productIds and CATEGORY targets to
                // categoryHandles. Other items become a ShowcaseRequest for their collection's
                // products, with the item's limit, sort key and reverse flag.
                if (firstLoad) {
                    List<ShowcaseItem> firstLoadList = showcaseItems.subList(0, firstLoadSize);

                    for (ShowcaseItem s : firstLoadList) {
                        if (!TextUtils.isEmpty(s.getCollectionId()) && !categoryHandles.contains(s.getCollectionId()))
                            categoryHandles.add(s.getCollectionId());

                        if (TextUtils.isEmpty(s.getCollectionId()) || s.getType().equals("TITLE")) {
                            for (ShowcaseItemDetail ss : (RealmList<ShowcaseItemDetail>) s.getDetails()) {
                                if (ss.getType().equals("PRODUCT")) {
                                    if (!BelritoApplication.instance.productIds.contains(ss.getTargetId()))
                                        BelritoApplication.instance.productIds.add(ss.getTargetId());
                                } else if (ss.getType().equals("CATEGORY")) {
                                    if (!categoryHandles.contains(ss.getTargetId())) {
                                        categoryHandles.add(ss.getTargetId());
                                    }
                                }
                            }
                        } else {
                            ShowcaseRequest data = new ShowcaseRequest();
                            data.collectionId = s.getCollectionId();
                            data.limit = s.getProductLimit();
                            // The stored sort key text is turned back into the SDK enum for the
                            // request.
                            data.sort = new SortSetting(Storefront.ProductCollectionSortKeys.fromGraphQl(s.getSortKey()), s.getReverse().booleanValue());
                            data.showcaseItem = s;
                            showcaseRequests.add(data);
                        }
                    }

                } else {
                    // The second pass clears both id lists first, so only ids from the remaining
                    // items are fetched; the first pass keeps ids gathered earlier, such as
                    // stored, cart and deep-link products.
                    categoryHandles.clear();
                    BelritoApplication.instance.productIds.clear();
                    // Items from firstLoadSize to the end; with 8 enabled items that is indices 5
                    // to 7.
                    List<ShowcaseItem> secondLoadList = showcaseItems.subList(firstLoadSize, showcaseItems.size());

                    for (ShowcaseItem s : secondLoadList) {
                        if (!TextUtils.isEmpty(s.getCollectionId()) && !categoryHandles.contains(s.getCollectionId()))
                            categoryHandles.add(s.getCollectionId());

                        if (TextUtils.isEmpty(s.getCollectionId()) || s.getType().equals("TITLE")) {
                            for (ShowcaseItemDetail ss : (RealmList<ShowcaseItemDetail>) s.getDetails()) {
                                if (ss.getType().equals("PRODUCT")) {
                                    if (!BelritoApplication.instance.productIds.contains(ss.getTargetId()))
                                        BelritoApplication.instance.productIds.add(ss.getTargetId());
                                } else if (ss.getType().equals("CATEGORY")) {
                                    if (!categoryHandles.contains(ss.getTargetId())) {
                                        categoryHandles.add(ss.getTargetId());
                                    }
                                }
                            }
                        } else {
                            ShowcaseRequest data = new ShowcaseRequest();
                            data.collectionId = s.getCollectionId();
                            data.limit = s.getProductLimit();
                            data.sort = new SortSetting(Storefront.ProductCollectionSortKeys.fromGraphQl(s.getSortKey()), s.getReverse().booleanValue());
                            data.showcaseItem = s;
                            showcaseRequests.add(data);
                        }
                    }
                }

                // Products by id are fetched in either pass when any ids are listed;
                // onProductsByIdsLoaded removes the key on success.
                if (!BelritoApplication.instance.productIds.isEmpty()) {
                    if (!pendingServices.contains("productByIds")) {
                        pendingServices.add("productByIds");
                    }
                    loadProductsByIds(s -> onProductsByIdsLoaded(firstLoad, s), null);
                }

                if (categoryHandles.size() > 0) {
                    if (!pendingServices.contains("collection")) {
                        pendingServices.add("collection");
                    }
                    // RealmHelper.loadCollections receives handler, the ids and a callback that
                    // passes the pass flag to onCollectionsLoaded.
                    RealmHelper.loadCollections(handler, categoryHandles, s -> onCollectionsLoaded(firstLoad, s));
                }

                // Within this branch firstLoad is true, so a successful save of the first slice
                // removes showcaseTranslate and rechecks the finish.
                if (firstLoad) {
                    if (!pendingServices.contains("showcaseTranslate"))
                        pendingServices.add("showcaseTranslate");

                    List<ShowcaseItem> firstLoadList = showcaseItems.subList(0, firstLoadSize);
                    Realm.getDefaultInstance();
                    RealmHelper.saveShowcaseItems(firstLoadList, new ResultCallback() {
                        @Override
                        public void onResult(boolean success, @Nullable Object... args) {
                            Handler handler = new Handler(Looper.getMainLooper());

                            handler.post(() -> {
                                if (success) {
                                    if (pendingServices.contains("showcaseTranslate"))
                                        pendingServices.remove("showcaseTranslate");
                                    if (firstLoad)
                                        checkLoadingFinished();
                                    else
                                        postLateLoadedEvent();
                                } else
                                    reportFailure(new Exception(), 0);
                            });
                        }
                    });

                } else {

                    // Second slice: the same save, and success ends in postLateLoadedEvent.
                    if (!pendingServices.contains("showcaseTranslate"))
                        pendingServices.add("showcaseTranslate");
                    List<ShowcaseItem> secondLoadList = showcaseItems.subList(firstLoadSize, showcaseItems.size());
                    Realm.getDefaultInstance();
                    RealmHelper.saveShowcaseItems(secondLoadList, new ResultCallback() {
                        @Override
                        public void onResult(boolean success, @Nullable Object... args) {
                            Handler handler = new Handler(Looper.getMainLooper());

                            handler.post(() -> {
                                if (success) {
                                    if (pendingServices.contains("showcaseTranslate"))
                                        pendingServices.remove("showcaseTranslate");
                                    if (firstLoad)
                                        checkLoadingFinished();
                                    else
                                        postLateLoadedEvent();
                                } else
                                    reportFailure(new Exception(), 0);
                            });
                        }
                    });
                }
            }

        } else if (!BelritoApplication.instance.productIds.isEmpty()) {
            if (!pendingServices.contains("productByIds")) {
                pendingServices.add("productByIds");
            }
            loadProductsByIds(result -> {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (result) {
                        if (pendingServices.contains("productByIds"))
                            pendingServices.remove("productByIds");
                        if (firstLoad)
                            checkLoadingFinished();
                        else
                            postLateLoadedEvent();
                    } else
                        onProductsByIdsFailed();
                });
            }, null);
        }

        // Integer division gives whole seconds: 2500 ms logs "time 2".
        Log.i("showcaseTime", "time " + (System.currentTimeMillis() - lastRequestTime) / 1000L);

        // One collection query per request, all sharing a countdown, a failure flag, the combined
        // product list and the section-to-details map. When the last response arrives without any
        // failure, all products are handed to RealmHelper.saveProducts together, then each
        // section's details are replaced and written, and showcase is removed from the pending
        // keys.
        if (showcaseRequests.size() > 0) {

            BooleanCallback callbackForProcessedProducts = success -> {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (success) {
                        if (pendingServices.contains("showcase"))
                            pendingServices.remove("showcase");
                        if (firstLoad)
                            checkLoadingFinished();
                        else
                            postLateLoadedEvent();
                    } else
                        reportFailure(new Exception(), 0);
                });
            };

            // Set before any query is enqueued, so an early response cannot bring the count to
            // zero while others are still unsent.
            pendingCount = showcaseRequests.size();
            AtomicBoolean failed = new AtomicBoolean(false);
            ArrayList productsList = new ArrayList<>();
            HashMap sectionProducts = new HashMap<>();
            BooleanCallback productCallbackShowcase = success -> {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (success) {
                        Realm.getDefaultInstance();
                        // The products go to RealmHelper.saveProducts first; the section details
                        // are written only from its callback.
                        RealmHelper.saveProducts(productsList, (saved, savedProducts) -> {
                            Handler saveHandler = new Handler(Looper.getMainLooper());
                            saveHandler.post(() -> saveShowcaseProducts(saved, sectionProducts, callbackForProcessedProducts));
                        });
                    } else {
                        // Any failed collection response fails the whole batch, which raises the
                        // error dialog.
                        callbackForProcessedProducts.onComplete(false);
                    }
                });
            };
            for (ShowcaseRequest request : showcaseRequests) {

                String collectionId = request.collectionId;
                int limit = request.limit;
                SortSetting sort = request.sort;
                boolean reverse = sort.reverse;
                Storefront.ProductCollectionSortKeys sortKey = sort.sortKey;

                StringBuilder queryText = new StringBuilder("{");
                Storefront.QueryRootQuery producer = new Storefront.QueryRootQuery(queryText);
                appendCollectionNode(collectionId, limit, reverse, sortKey, producer);
                queryText.append('}');

                GraphCall runner = BelritoApplication.instance.getGraphClient().queryGraph(producer);
                // Each response carries its own request, so the handler knows which section the
                // products belong to.
                Function1 onResponse = response -> handleShowcaseProductsResponse(failed, productCallbackShowcase, productsList, request, sectionProducts, (GraphCallResult) response);
                runner.enqueue(onResponse);
            }
        } else {

            // No collection queries: showcase is removed here, so the finish depends only on the
            // other keys.
            if (pendingServices.contains("showcase"))
                pendingServices.remove("showcase");
            if (firstLoad)
                checkLoadingFinished();
            else
                postLateLoadedEvent();
        }

    }

    /**
     * Writes node(id:"<collection>"){...}, with the id quoted and escaped by AbstractQuery, and
     * the body from appendShowcaseCollection.
     */
    public static void appendCollectionNode(String collectionId, int limit, boolean reverse, Storefront.ProductCollectionSortKeys sortKey, Storefront.QueryRootQuery producer) {
        producer.startField("node");
        producer._queryBuilder.append("(id:");
        AbstractQuery.appendQuotedString(producer._queryBuilder, collectionId);
        producer._queryBuilder.append(')');
        producer._queryBuilder.append('{');
        appendShowcaseCollection(limit, reverse, sortKey, new Storefront.NodeQuery(producer._queryBuilder));
        producer._queryBuilder.append('}');
    }

    /**
     * Opens a Collection inline fragment, selects its products with the showcase arguments and
     * edges, and closes the fragment brace that startInlineFragment opened.
     */
    public static void appendShowcaseCollection(int limit, boolean reverse, Storefront.ProductCollectionSortKeys sortKey, Storefront.NodeQuery fragment) {
        fragment.startInlineFragment("Collection");
        new Storefront.CollectionQuery(fragment._queryBuilder).products(arguments -> appendShowcaseCollectionArguments(limit, reverse, sortKey, arguments), AppLoader::appendShowcaseProductEdges);
        fragment._queryBuilder.append('}');
    }

    /**
     * first and reverse come from primitives, so both are always written; a limit of 8 and reverse
     * false give first 8 and reverse false, followed by sortKey only when one is set.
     */
    public static void appendShowcaseCollectionArguments(int limit, boolean reverse, Storefront.ProductCollectionSortKeys sortKey, Storefront.CollectionQuery.ProductsArguments arguments) {
        Integer first = limit;
        if (first != null) {
            arguments.startArgument("first");
            arguments._queryBuilder.append(first);
        }
        Boolean reverseValue = reverse;
        if (reverseValue != null) {
            arguments.startArgument("reverse");
            arguments._queryBuilder.append(reverseValue);
        }
        if (sortKey != null) {
            arguments.startArgument("sortKey");
            arguments._queryBuilder.append(sortKey.toString());
        }
    }

    /**
     * Showcase product edges: edges{...} wrapping each edge's cursor and product node.
     */
    public static void appendShowcaseProductEdges(Storefront.ProductConnectionQuery connection) {
        connection.startField("edges");
        connection._queryBuilder.append('{');
        appendShowcaseProductEdge(new Storefront.ProductEdgeQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
    }

    /**
     * Each edge selects its cursor and the full product fields of buildProductFields.
     */
    public static void appendShowcaseProductEdge(Storefront.ProductEdgeQuery edge) {
        edge.startField("cursor");
        edge.node(buildProductFields());
    }

    /**
     * Runs after the combined product save. On success each section's details are replaced by its
     * product entries and all sections are written in one transaction; a write error is swallowed
     * and the callback still receives true. A failed save passes false through.
     */
    public static void saveShowcaseProducts(
            boolean success,
            HashMap sectionProducts,
            BooleanCallback callback
    ) {
        if (success) {
            try {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                for (ShowcaseItem item : (Set<ShowcaseItem>) sectionProducts.keySet()) {
                    item.setDetails((RealmList) sectionProducts.get(item));
                    realm.insertOrUpdate(item);
                }
                realm.commitTransaction();

            } catch (Exception e) {
            }

            callback.onComplete(true);
        } else {
            callback.onComplete(false);
        }

    }

    /**
     * Writes productRecommendations(productId:"...") with the full product selection of
     * buildProductFields.
     */
    public static void appendProductRecommendations(ID productId, Storefront.QueryRootQuery producer) {
        Storefront.ProductQueryDefinition productFields = buildProductFields();
        producer.startField("productRecommendations");
        producer._queryBuilder.append("(productId:");
        AbstractQuery.appendQuotedString(producer._queryBuilder, productId.id);
        producer._queryBuilder.append(')');
        producer._queryBuilder.append('{');
        Storefront.ProductQuery productQuery = new Storefront.ProductQuery(producer._queryBuilder);
        productFields.define(productQuery);
        producer._queryBuilder.append('}');
    }

    /**
     * Converts the recommended products, skipping null entries, hands them to
     * RealmHelper.saveProducts and forwards its extras on success; GraphQL errors, a failed call
     * or a failed save report false.
     */
    public static Unit handleProductRecommendations(
            ResultCallback callback,
            GraphCallResult response
    ) {
        if (response instanceof GraphCallResult.Success) {
            GraphResponse body = ((GraphCallResult.Success) response).response;
            if (body.hasErrors) {
                callback.onResult(false);
            } else {
                ArrayList nodes = (ArrayList) (List) ((Storefront.QueryRoot) body.data).get("productRecommendations");
                RealmList productList = new RealmList<>();
                for (Storefront.Product n : (ArrayList<Storefront.Product>) nodes) {
                    if (n != null) {
                        productList.add(RealmHelper.toProduct(n));
                    }
                }
                Realm.getDefaultInstance();
                RealmHelper.saveProducts(productList, new ResultCallback() {
                    @Override
                    public void onResult(boolean success, @Nullable Object... extras) {
                        if (success) {
                            callback.onResult(true, extras);
                        } else {
                            callback.onResult(false);
                        }
                    }
                });
            }
        } else {
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Handles one showcase collection response. Every path lowers pendingCount exactly once, and
     * the response that brings it to zero completes the callback: false if any response failed,
     * true otherwise. With three requests where the second fails, whichever arrives last completes
     * with false. A missing collection or product connection removes that showcase item and does
     * not count as a failure.
     */
    public Unit handleShowcaseProductsResponse(
            AtomicBoolean failed,
            BooleanCallback callback,
            ArrayList productsList, ShowcaseRequest s,
            HashMap sectionProducts,
            GraphCallResult response
    ) {
        if (response instanceof GraphCallResult.Success) {
            GraphResponse body = ((GraphCallResult.Success) response).response;
            if (body.hasErrors) {
                failed.set(true);
                pendingCount--;
                if (pendingCount == 0 && failed.get()) {
                    callback.onComplete(false);
                } else if (pendingCount == 0 && !failed.get()) {
                    callback.onComplete(true);
                }
            } else {
                final Storefront.Collection result = (Storefront.Collection) ((Storefront.QueryRoot) body.data).getNode();
                // An empty or unknown collection is dropped from the stored showcases instead of
                // failing the batch.
                if (result == null || result.getProducts() == null) {
                    RealmHelper.removeShowcaseItem(s.showcaseItem.getId());
                    pendingCount--;
                    if (pendingCount == 0 && failed.get()) {
                        callback.onComplete(false);
                    } else if (pendingCount == 0 && !failed.get()) {
                        callback.onComplete(true);
                    }
                    return Unit.INSTANCE;
                }
                // Products join the shared list for the later combined save.
                RealmList<Product> products = RealmHelper.toProducts(result.getProducts().getEdges());
                productsList.addAll(products);

                // the loaded products become the section's items
                RealmList showcaseProductItems = new RealmList<>();
                if (products.size() > 0) {
                    for (Product p : products) {
                        ShowcaseItemDetail item = new ShowcaseItemDetail();
                        // Detail ids join the section id, the product id and the current
                        // millisecond count, for example "s1" + "p9" + "123" gives "s1p9123", so
                        // each load writes fresh ids.
                        item.setId(s.showcaseItem.getId() + p.getId() + System.currentTimeMillis());
                        item.setTargetId(p.getId());
                        item.setType("PRODUCT");
                        showcaseProductItems.add(item);
                    }
                }
                // Keyed by the ShowcaseItem, whose details saveShowcaseProducts replaces with this
                // list.
                sectionProducts.put(s.showcaseItem, showcaseProductItems);

                pendingCount--;
                if (pendingCount == 0 && failed.get()) {
                    callback.onComplete(false);
                } else if (pendingCount == 0 && !failed.get()) {
                    callback.onComplete(true);
                }
            }
        } else {
            failed.set(true);
            pendingCount--;
            if (pendingCount == 0 && failed.get()) {
                callback.onComplete(false);
            } else if (pendingCount == 0 && !failed.get()) {
                callback.onComplete(true);
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Collection result for either pass: success removes collection and continues to the pass's
     * finish step; failure raises the error dialog.
     */
    public void onCollectionsLoaded(boolean firstLoad, boolean success) {
        if (success) {
            if (pendingServices.contains("collection"))
                pendingServices.remove("collection");
            if (firstLoad)
                checkLoadingFinished();
            else
                postLateLoadedEvent();
        } else
            reportFailure(new Exception(), 0);
    }

    /**
     * Unlike collections, a failed product preload raises no dialog and leaves productByIds
     * pending.
     */
    public void onProductsByIdsLoaded(boolean firstLoad, boolean result) {
        if (result) {
            if (pendingServices.contains("productByIds"))
                pendingServices.remove("productByIds");
            if (firstLoad)
                checkLoadingFinished();
            else
                postLateLoadedEvent();
        }
    }

    public final void onProductsByIdsFailed() {
        // Nothing is done when the product preload fails.
    }

    /**
     * Finish of the second pass: once no key is pending it posts LateLoadedEvent and drops
     * context, callback and handler, so the loader no longer holds the activity and later finish
     * checks or error reports do nothing.
     */
    public final void postLateLoadedEvent() {
        Log.i("LateLoadedEvent", pendingServices.toString());
        if (pendingServices != null && pendingServices.size() < 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LateLoadedEvent());
            Log.i("LateLoadedEvent", "sended");
            context = null;
            callback = null;
            handler = null;
        }
    }

    /**
     * Loads blog articles. The blog key is awaited only when the first menu is a BLOG. No token
     * goes to the cached list; a failed call retries once and then uses the cache. Success
     * processes the articles directly in the API callback, without posting to handler.
     */
    public final void loadBlogArticles() {

        try {

            RealmHelper.getMenus(Realm.getDefaultInstance());
            if (RealmHelper.getMenus(Realm.getDefaultInstance()).size() > 0 && ((Menu) RealmHelper.getMenus(Realm.getDefaultInstance()).first()).getType().equals("BLOG")
                    && !pendingServices.contains("blog")) {
                pendingServices.add("blog");
            }


            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {

                ApiException e = new ApiException();
                handler.post(() -> loadBlogFromCache(e, 0));
                return;
            }

            BlogArticleEndpointsApi blogApi = new BlogArticleEndpointsApi(BelritoApplication.instance.apiClient);
            blogApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);


            blogApi.getBlogArticlesAsync(null, null, new ApiCallback<List<BlogArticleDto>>() {


                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    if (tryRetry("blog")) {
                        loadBlogArticles();
                    } else {
                        handler.post(() -> loadBlogFromCache(e, statusCode));
                    }
                }

                @Override
                public void onSuccess(List<BlogArticleDto> result, int statusCode, Map<String, List<String>> responseHeaders) {
                    processBlogArticles(result);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (ApiException e) {
            e.printStackTrace();

        }

    }

    /**
     * Cached blog articles are processed like fresh ones. Without a cached copy the error dialog
     * shows only when the first menu is a BLOG; otherwise the failure passes silently.
     */
    public void loadBlogFromCache(ApiException e, int code) {
        String json = prefs.getString("blogJson", null);
        if (!TextUtils.isEmpty(json)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackOfflineOpened("blog");
            Type listType = new BlogListTypeToken(this).listType();

            Gson gson = buildGson();
            List<BlogArticleDto> list = gson.fromJson(json, listType);

            processBlogArticles(list);
        } else if (RealmHelper.getMenus(Realm.getDefaultInstance()).size() > 0
                && ((Menu) RealmHelper.getMenus(Realm.getDefaultInstance()).first()).getMenuType().equals("BLOG")) {
            reportFailure(e, code);
        }
    }

    /**
     * Caches the list as blogJson, deletes disabled articles from Realm, maps the enabled ones and
     * hands them to RealmHelper.saveBlogArticles, translated first when translation is on. When
     * the first menu is a BLOG, blogTranslate is added before blog is removed at the end, so the
     * pending list cannot empty while the save is still running.
     */
    public final void processBlogArticles(List<BlogArticleDto> blogArticleDTOs) {
        Gson gson = buildGson();

        prefs.edit().putString("blogJson", gson.toJson(blogArticleDTOs)).apply();

        RealmList<BlogArticle> blogArticles = new RealmList<>();
        if (blogArticleDTOs != null && blogArticleDTOs.size() > 0) {
            for (BlogArticleDto blogArticleDTO : blogArticleDTOs) {
                // Disabled articles that exist in Realm are deleted by id in their own
                // transaction.
                if (!blogArticleDTO.enabled) {
                    if (RealmHelper.findBlogArticle(Realm.getDefaultInstance(), blogArticleDTO.id) != null) {
                        Realm deleteRealm = Realm.getDefaultInstance();
                        try {
                            deleteRealm.checkIfValid();
                            RealmQuery<BlogArticle> res = new RealmQuery<>(deleteRealm, BlogArticle.class);

                            res.equalTo("id", blogArticleDTO.id);

                            RealmObject result = res.findFirst();
                            deleteRealm.beginTransaction();
                            result.deleteFromRealm();
                            deleteRealm.commitTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    BlogArticle blogArticle = new BlogArticle();
                    blogArticle.setId(blogArticleDTO.id);

                    if (blogArticleDTO.enabled != null)
                        blogArticle.setEnabled(blogArticleDTO.enabled);
                    if (blogArticleDTO.title != null)
                        blogArticle.setTitle(blogArticleDTO.title);
                    if (blogArticleDTO.content != null)
                        blogArticle.setContent(blogArticleDTO.content);
                    // blogId and commentCount are stored as text; 7 becomes "7".
                    if (blogArticleDTO.blogId != null)
                        blogArticle.setBlogId("" + blogArticleDTO.blogId);
                    if (blogArticleDTO.createdAt != null)
                        blogArticle.setCreatedAt(blogArticleDTO.createdAt.toDate());
                    if (blogArticleDTO.image != null)
                        blogArticle.setImage(RealmHelper.toUpload(blogArticleDTO.image));
                    if (blogArticleDTO.summary != null)
                        blogArticle.setSummary(blogArticleDTO.summary);
                    if (blogArticleDTO.url != null)
                        blogArticle.setUrl(blogArticleDTO.url);
                    if (blogArticleDTO.tags != null) {
                        RealmList<RealmString> tagsDB = new RealmList<>();

                        for (String tag : blogArticleDTO.tags) {
                            RealmString tagDB = new RealmString();
                            tagDB.setValue(tag);
                            tagsDB.add(tagDB);
                        }

                        blogArticle.setTags(tagsDB);
                    }
                    if (blogArticleDTO.commentCount != null)
                        blogArticle.setCommentCount("" + blogArticleDTO.commentCount);
                    if (blogArticleDTO.publishedAt != null)
                        blogArticle.setPublishedAt(blogArticleDTO.publishedAt.toDate());

                    blogArticles.add(blogArticle);
                }
            }

            if (blogArticles.size() > 0) {

                RealmHelper.getMenus(Realm.getDefaultInstance());
                if (RealmHelper.getMenus(Realm.getDefaultInstance()).size() > 0 && ((Menu) RealmHelper.getMenus(Realm.getDefaultInstance()).first()).getType().equals("BLOG")
                        && !pendingServices.contains("blogTranslate")) {
                    pendingServices.add("blogTranslate");
                }

                Realm.getDefaultInstance();
                // The save result posts to the main looper; success removes blogTranslate and
                // rechecks only when the first menu is a BLOG, while failure always raises the
                // dialog.
                ResultCallback callbackForBlogArticles = new ResultCallback() {
                    @Override
                    public void onResult(boolean success, @Nullable Object... args) {
                        Handler handler = new Handler(Looper.getMainLooper());

                        handler.post(() -> {
                            if (success) {
                                if (RealmHelper.getMenus(Realm.getDefaultInstance()) != null && RealmHelper.getMenus(Realm.getDefaultInstance()).size() > 0
                                        && ((Menu) RealmHelper.getMenus(Realm.getDefaultInstance()).first()).getMenuType().equals("BLOG")) {
                                    if (pendingServices.contains("blogTranslate"))
                                        pendingServices.remove("blogTranslate");
                                    checkLoadingFinished();
                                }
                            } else {
                                reportFailure(new Exception(), 0);
                            }
                        });
                    }
                };

                ResultCallback callback = callbackForBlogArticles;
                try {
                    if (TranslationHelper.isEnabled()) {
                        if (blogArticles.isEmpty()) {
                            callback.onResult(true, blogArticles);
                        } else {
                            // Articles go to RealmHelper.saveBlogArticles once translation calls
                            // back, whatever its outcome.
                            TranslationHelper.translateBlogArticles(blogArticles, new BlogUpdater(new ArrayList<>(), blogArticles, (ok, articles) -> RealmHelper.saveBlogArticles(blogArticles, callback)));
                        }
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Without translation the save is posted to the main looper instead of
                        // running inline.
                        handler.post(() -> RealmHelper.saveBlogArticles(blogArticles, callback));
                    }
                } catch (Exception e) {
                    callback.onResult(false);
                    e.printStackTrace();
                }
            }
        }

        // blog is removed right after the save was started; blogTranslate, added above, is what
        // holds back the finish until the save reports.
        RealmHelper.getMenus(Realm.getDefaultInstance());
        if (RealmHelper.getMenus(Realm.getDefaultInstance()).size() > 0 && ((Menu) RealmHelper.getMenus(Realm.getDefaultInstance()).first()).getType().equals("BLOG")) {
            if (pendingServices.contains("blog"))
                pendingServices.remove("blog");
            checkLoadingFinished();
        }

    }

    /**
     * On success, args[0] is the sort list. On failure, args[0] is the ApiException and args[1]
     * the status code; the cache fallback uses them after the one retry.
     */
    public final void loadReviewSort() {
        if (!pendingServices.contains("reviewSort"))
            pendingServices.add("reviewSort");

        // No token: the cached sort types are applied on handler's thread, or the error dialog
        // shows with code 0 when none are cached.
        if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
            ApiException e = new ApiException();
            handler.post(() -> {
                String json = prefs.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(json)) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    tracker.trackOfflineOpened("reviewSort");
                    Type listType = new ReviewSortTypeToken(this).listType();

                    Gson gson = buildGson();
                    ArrayList reviewSort = gson.fromJson(json, listType);
                    BelritoApplication.getInstance().setReviewSortTypes(reviewSort);
                    if (pendingServices.contains("reviewSort"))
                        pendingServices.remove("reviewSort");
                    checkLoadingFinished();
                } else
                    reportFailure(e, 0);
            });

            return;
        }

        // Posts to the main looper. Success applies args[0] and caches it as reviewSortJson;
        // failure retries once and then falls back to the cache with the exception and status code
        // from args.
        ResultCallback callback = (success, args) -> {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(() -> {
                if (success) {

                    BelritoApplication.getInstance().setReviewSortTypes((ArrayList) args[0]);

                    Gson gson = buildGson();
                    prefs.edit().putString("reviewSortJson", gson.toJson((ArrayList) args[0])).apply();

                    if (pendingServices.contains("reviewSort"))
                        pendingServices.remove("reviewSort");
                    checkLoadingFinished();
                } else if (tryRetry("reviewSort")) {
                    loadReviewSort();
                } else {
                    loadReviewSortFromCache((ApiException) args[0], (Integer) args[1]);
                }
            });
        };

        try {

            IntegrationEndpointsApi integrationApi = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            integrationApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            // The callback above is passed to the endpoint wrapped in a ReviewSortCallback; an
            // exception while starting the call is dropped.
            integrationApi.getReviewSortTypesAsync(new ReviewSortCallback(callback));
        } catch (Exception ignore) {
        }

    }

    /**
     * Posted to handler; applies the cached sort types and removes reviewSort, or raises the error
     * dialog with the given code when nothing is cached.
     */
    public final void loadReviewSortFromCache(ApiException e, int code) {
        handler.post(() -> {
            String json = prefs.getString("reviewSortJson", null);
            if (!TextUtils.isEmpty(json)) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.trackOfflineOpened("reviewSort");
                Type listType = new ReviewSortTypeToken(this).listType();

                Gson gson = buildGson();
                ArrayList reviewSort = gson.fromJson(json, listType);
                BelritoApplication.getInstance().setReviewSortTypes(reviewSort);
                if (pendingServices.contains("reviewSort"))
                    pendingServices.remove("reviewSort");
                checkLoadingFinished();
            } else
                reportFailure(e, code);
        });
    }

    /**
     * Gson with the Joda DateTime adapter, used for every cached JSON write and read here so DTO
     * dates survive the round trip.
     */
    public final Gson buildGson() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        com.fatboyindustrial.gsonjodatime.Converters.registerDateTime(gsonBuilder);
        return gsonBuilder.create();
    }

    /**
     * Allows one retry per known key: the first call for "blog" records 1 and returns true, the
     * second returns false. Keys not in the table, such as "collection", never retry. Counts last
     * until startLoading clears the table.
     */
    public final boolean tryRetry(String event) {
        Log.i("retry3", event);
        int maxRetry = 1;
        if (retryCounts == null) {
            HashMap<String, Integer> retryCounts = new HashMap<>();
            retryCounts.put("authenticate", 0);
            retryCounts.put("initialData", 0);
            retryCounts.put("page", 0);
            retryCounts.put("blog", 0);
            retryCounts.put("showcase", 0);
            retryCounts.put("reviewSort", 0);
            retryCounts.put("footer", 0);
            this.retryCounts = retryCounts;
        }

        if (event.equals("authenticate")) {
            if (retryCounts.get("authenticate") < maxRetry) {
                retryCounts.put("authenticate", retryCounts.get("authenticate") + 1);
                return true;
            } else {
                return false;
            }

        } else if (event.equals("initialData")) {
            if (retryCounts.get("initialData") < maxRetry) {
                retryCounts.put("initialData", retryCounts.get("initialData") + 1);
                return true;
            } else {
                return false;
            }

        } else if (event.equals("page")) {
            if (retryCounts.get("page") < maxRetry) {
                retryCounts.put("page", retryCounts.get("page") + 1);
                return true;
            } else {
                return false;
            }

        } else if (event.equals("blog")) {
            if (retryCounts.get("blog") < maxRetry) {
                retryCounts.put("blog", retryCounts.get("blog") + 1);
                return true;
            } else {
                return false;
            }

        } else if (event.equals("showcase")) {
            if (retryCounts.get("showcase") < maxRetry) {
                retryCounts.put("showcase", retryCounts.get("showcase") + 1);
                return true;
            } else {
                return false;
            }

        } else if (event.equals("reviewSort")) {
            if (retryCounts.get("reviewSort") < maxRetry) {
                retryCounts.put("reviewSort", retryCounts.get("reviewSort") + 1);
                return true;
            } else {
                return false;
            }

        } else if (event.equals("footer")) {
            if (retryCounts.get("footer") < maxRetry) {
                retryCounts.put("footer", retryCounts.get("footer") + 1);
                return true;
            } else {
                return false;
            }

        } else
            return false;
    }

    /**
     * Posted to handler so the check runs after the current step. When no key is pending and the
     * listener is still attached, onReady is called; an "OK" answer continues to setupCurrency,
     * and any other answer stops there. With keys left it only logs them.
     */
    public final void checkLoadingFinished() {
        if (handler == null)
            return;

        handler.post(() -> {
            if (callback != null && pendingServices != null && pendingServices.size() == 0) {
                callback.onReady(r -> {
                    if (r.equals("OK")) {
                        setupCurrency();
                    }
                });
            } else {
                Log.i("runningServices", pendingServices != null ? pendingServices.toString() : "");
            }
        });
    }

    /**
     * Picks a currency from the device country before launch, then fetches its rate. Skipped when
     * hasMultipleMarkets is true, multi-currency is off, or a stored flag says the currency was
     * changed before. A country default from an integration property wins; otherwise a configured
     * currency that lists the country is used. No match clears the saved selection and launches; a
     * failed rate fetch restores the previous currency; launch follows either way.
     */
    public final void setupCurrency() {

        if (AppUtils.hasMultipleMarkets() || !IntegrationConfig.isMultiCurrencyEnabled()) {
            launchMainActivity();
            return;
        }

        if (BelritoApplication.instance.preferences.getBoolean("shopneyMCChanged", false)) {
            launchMainActivity();
            return;
        }

        // Captured before setSelectedCurrency overwrites it, for restoring when the rate call
        // fails. An English locale keeps upper-casing fixed, so "idr" never becomes a dotted-I
        // "İDR" on a Turkish device.
        final String defaultCurrencyCode = IntegrationConfig.getSelectedCurrency().toUpperCase(new Locale("en"));


        String currency_ = "";
        String country = AppUtils.getCountryCode(BelritoApplication.instance);
        if (!TextUtils.isEmpty(country)) {
            Locale english = new Locale("en");

            String cdCode = "";
            Type typeToken = new CountryDefaultListType().type;

            // Country defaults are a JSON list in the integration properties; the first entry
            // whose country equals the device country, ignoring case, supplies the code. For
            // country "de" and an entry with country "DE" and currency "EUR", the code is EUR.
            ArrayList<CountryDefault> defaults = new Gson().fromJson(IntegrationConfig.getProperty("shopneymc", "country_specific_defaults"), typeToken);
            if (defaults != null && defaults.size() > 0) {
                for (CountryDefault defaultC : defaults) {
                    if (country.toLowerCase(english).equals(defaultC.country.toLowerCase(english))) {
                        cdCode = defaultC.currency;
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(cdCode)) {

                // The break leaves only the inner loop, so when several currencies list the
                // country the last one wins.
                ArrayList<CurrencyConfig> currencies = IntegrationConfig.getCurrencies();
                for (CurrencyConfig currency : currencies) {
                    if (currency.countries != null && currency.countries.size() > 0) {
                        for (CurrencyConfig.Country c : currency.countries) {
                            if (country.toLowerCase(english).equals(c.code.toLowerCase(english))) {
                                currency_ = currency.code;
                                break;
                            }
                        }
                    }
                }

            } else {
                currency_ = cdCode;
            }
        }

        if (TextUtils.isEmpty(currency_)) {
            // No currency for this country: the saved selection is removed synchronously before
            // launch.
            BelritoApplication.instance.preferences.edit().remove("shopneyMCSelectedCurrencyCode").commit();
            launchMainActivity();
            return;
        }


        IntegrationConfig.setSelectedCurrency(currency_);

        final BooleanCallback currencyCallback = (success) -> {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (!success) {
                    IntegrationConfig.setSelectedCurrency(defaultCurrencyCode);
                }
                launchMainActivity();
            });

        };
        updateCurrencyRate(currencyCallback);
    }

    /**
     * Requests the rate for an amount of 1.0 from the app currency to the selected currency, both
     * upper-cased with an English locale; success stores the rate as a float preference and
     * reports true, failure reports false.
     */
    public static void updateCurrencyRate(final BooleanCallback callback) {
        try {
            CurrencyRateDto currencyDTORequest = new CurrencyRateDto();
            currencyDTORequest.amount = 1.0;
            currencyDTORequest.from = BelritoApplication.instance.getCurrencyCode().toUpperCase(new Locale("en"));
            currencyDTORequest.to = IntegrationConfig.getSelectedCurrency().toUpperCase(new Locale("en"));
            LocationEndpointsApi locationApi = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            locationApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            locationApi.getCurrencyRateAsync(currencyDTORequest, new ApiCallback<CurrencyRateResponseDto>() {

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.i("currencyRate", "update failed");
                    callback.onComplete(false);
                }

                @Override
                public void onSuccess(CurrencyRateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.i("currencyRate", "updated");
                    Double rate_ = result.rate;
                    BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", rate_.floatValue()).commit();
                    callback.onComplete(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Final step of the first pass. On the first launch it resets the analytics event, sends the
     * first-download event and, with Matomo enabled, one download report per package version. Then
     * it sends APP_OPEN, logs app_open to Firebase when enabled, starts the main activity with the
     * deep-link extras, runs the second showcase pass from the cached list and finishes this
     * activity. Any throwable is rethrown unchanged.
     */
    public final void launchMainActivity() {
        // Kept in a local before the second pass, since that pass may reach postLateLoadedEvent
        // and clear context before the finish below.
        Context launchContext = context;
        try {
            AppUtils.prepareLaunch();
            if (!prefs.getBoolean("firstDownload", false)) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent resetEvent = tracker.eventData;
                resetEvent.reset();


                AnalyticsEvent installEvent = tracker.eventData;
                installEvent.reset();
                tracker.sendFirstDownloadEvent(installEvent);


                AnalyticsTracker tracker1 = AnalyticsTracker.getInstance();
                if (tracker1.isMatomoEnabled()) {
                    org.matomo.sdk.TrackMe attributionClient = tracker1.matomoCustomVariables;
                    org.matomo.sdk.extra.TrackHelper installRequest = new org.matomo.sdk.extra.TrackHelper(attributionClient);

                    org.matomo.sdk.extra.DownloadTracker.Extra.None installParams = new org.matomo.sdk.extra.DownloadTracker.Extra.None();

                    org.matomo.sdk.Tracker attributionConfig = tracker1.matomoTracker;
                    org.matomo.sdk.extra.DownloadTracker installTracker = new org.matomo.sdk.extra.DownloadTracker(attributionConfig);
                    org.matomo.sdk.TrackMe requestClient = installRequest.baseTrackMe;


                    // At most one install report is sent per package and version. The key is
                    // "downloaded:", the package name, a colon, and then installTracker.version or, when
                    // that is null, the version code; for example "downloaded:<package>:42".
                    String key = "downloaded:" + installTracker.pkgInfo.packageName + ":" + (installTracker.version == null ? Integer.toString(installTracker.pkgInfo.versionCode) : installTracker.version);
                    // The lock makes the check and the flag write one step, so two callers cannot
                    // both send the report.
                    synchronized (installTracker.trackOnceLock) {
                        if (!installTracker.preferences.getBoolean(key, false)) {
                            installTracker.preferences.edit().putBoolean(key, true).apply();
                            installTracker.trackNewAppDownload(requestClient, installParams);
                        }
                    }
                }

                // Set only after the install reports were sent, so a throw before this line
                // repeats them on the next launch.
                this.prefsEditor.putBoolean("firstDownload", true).commit();

            }

            AnalyticsTracker tracker = AnalyticsTracker.getInstance();

            AnalyticsEvent analyticsEvent = tracker.eventData;
            analyticsEvent.action = AnalyticsEvent.EventName.APP_OPEN.toString();
            analyticsEvent.category = AnalyticsEvent.EventCategory.APPLICATION.toString();
            analyticsEvent.name = "ANDROID";
            analyticsEvent.value = null;

            tracker.sendEvent(analyticsEvent);

            if (IntegrationConfig.isFirebaseEnabled()) {
                tracker.firebaseAnalytics.logEvent("app_open", null);
            }

            // isFirstEnterSuccess is committed before the main activity starts.
            prefsEditor.putBoolean("isFirstEnterSuccess", true).commit();

            Class mainActivity = AppUtils.findActivityClass("main", true);

            Intent intent = new Intent(context, mainActivity);

            // Null deep-link ids are passed as null extras.
            intent.putExtra("productId", productId);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("shopifyProductId", shopifyProductId);
            intent.putExtra("shopifyVariantId", shopifyVariantId);

            context.startActivity(intent);

            String json = prefs.getString("showcaseJson", null);
            if (!TextUtils.isEmpty(json)) {
                AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
                tracker2.trackOfflineOpened("showcase");
                Type listType = new com.google.gson.reflect.TypeToken<ArrayList<ShowcaseItemDto>>() {
                }.getType();

                Gson gson = buildGson();

                List<ShowcaseItemDto> list = gson.fromJson(json, listType);

                // Second pass over the list cached by the first pass; its completions end in
                // postLateLoadedEvent, so the remaining sections load while the main activity is
                // shown.
                processShowcaseItems(list, false);
            }

            ((Activity) launchContext).finish();
            Log.i("enterTime", "time " + (System.currentTimeMillis() - startTime) / 1000L + " sn.");
        } catch (Throwable th) {
            // sneakyThrow rethrows checked throwables without wrapping them; the throw keyword
            // tells the compiler this path ends.
            throw sneakyThrow(th);
        }
    }

    /**
     * Opens the shop website from the received config (not stored yet at this point) and closes
     * the splash activity.
     */
    public void openShopWebsite(String websiteUrl) {
        AppUtils.openUrl(context, websiteUrl);
        ((Activity) context).finish();
    }

    /**
     * Opens the link with ACTION_VIEW and finishes every activity one second later. When no app
     * handles the link, it is treated as a package name and opened on the Play Store details page,
     * without closing activities.
     */
    public void openStoreApp(String link) {
        Context storeContext = context;
        try {
            storeContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            new Handler().postDelayed(() -> AppUtils.finishAllActivities(storeContext), 1000L);
        } catch (ActivityNotFoundException e) {
            storeContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
        }
    }

    /**
     * Cart keys are variant ids; each one's product id is added once, and variants with no stored
     * product are skipped.
     */
    public static void collectLocalHandles(ArrayList<String> handles) {
        for (String key : BelritoApplication.instance.getCart().keySet()) {
            String id = null;
            if (RealmHelper.findProductByVariantId(key) != null) {
                id = RealmHelper.findProductByVariantId(key).getId();
            }
            if (id != null && !handles.contains(id)) {
                handles.add(id);
            }
        }
    }

    /**
     * Adds every stored product id once and records its position for ids not yet in
     * productPositions. The positions map is created on first use as a LinkedHashMap, keeping
     * insertion order.
     */
    public static void collectRealmHandles(ArrayList<String> handles) {
        RealmResults<Product> products = RealmHelper.getProducts(Realm.getDefaultInstance());
        for (Product product : products) {
            if (!handles.contains(product.getId())) {
                handles.add(product.getId());
            }
            if (!BelritoApplication.instance.getProductPositions().containsKey(product.getId())) {
                BelritoApplication application = BelritoApplication.instance;
                String id = product.getId();
                int position = product.getPosition();
                if (application.productPositions == null) {
                    application.productPositions = new LinkedHashMap<>();
                }
                application.productPositions.put(id, position);
            }
        }
    }

    /**
     * Fetches products by GraphQL ID and hands them to RealmHelper.saveProducts. Null or empty ids
     * means the application's productIds. With no ids at all it calls onProductsUpdated and
     * completes true at once on the caller's thread; otherwise the response is handled on the main
     * looper.
     */
    public static void loadProductsByIds(SuccessCallback callback, ArrayList<ID> ids) {
        ArrayList<ID> storedProductIds = new ArrayList<>();
        if (ids == null || ids.size() <= 0) {
            ArrayList<String> productIds = BelritoApplication.instance.productIds;
            if (productIds != null && productIds.size() > 0) {
                for (String id : BelritoApplication.instance.productIds) {
                    storedProductIds.add(new ID(id));
                }
            }
            ids = storedProductIds;
        }
        if (ids.size() > 0) {
            StringBuilder queryText = new StringBuilder("{");
            Storefront.QueryRootQuery producer = new Storefront.QueryRootQuery(queryText);
            // One nodes query with a Product fragment applied to each id.
            producer.nodes(ids, AppLoader::appendProductsFragment);
            queryText.append('}');
            GraphCall runner = BelritoApplication.instance.getGraphClient().queryGraph(producer);
            Function1 onResponse = response -> {
                new Handler(Looper.getMainLooper()).post(() -> handleProductsByIdsResponse((GraphCallResult) response, callback));
                return Unit.INSTANCE;
            };
            runner.enqueue(onResponse);
        } else {
            BelritoApplication.instance.onProductsUpdated();
            callback.onComplete(true);
        }
    }

    /**
     * Opens a Product inline fragment, writes the product fields into it and closes its brace.
     */
    public static void appendProductsFragment(Storefront.NodeQuery fragment) {
        Storefront.ProductQueryDefinition productFields = buildProductFields();
        fragment.startInlineFragment("Product");
        Storefront.ProductQuery productQuery = new Storefront.ProductQuery(fragment._queryBuilder);
        productFields.define(productQuery);
        fragment._queryBuilder.append('}');
    }

    /**
     * Converts non-null nodes, as ids that match nothing come back null, then saves them;
     * onProductsUpdated runs only after a successful save. GraphQL errors, a failed call or a
     * failed save complete with false.
     */
    public static void handleProductsByIdsResponse(GraphCallResult response, SuccessCallback callback) {
        if (response instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) response;
            if (success.response.hasErrors) {
                callback.onComplete(false);
            } else {
                ArrayList products = new ArrayList<>();
                for (Storefront.Node node : ((Storefront.QueryRoot) success.response.data).getNodes()) {
                    if (node != null) {
                        products.add(RealmHelper.toProduct((Storefront.Product) node));
                    }
                }
                Realm.getDefaultInstance();
                RealmHelper.saveProducts(products, new ResultCallback() {
                    @Override
                    public void onResult(boolean saved, @Nullable Object... extras) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (saved) {
                                BelritoApplication.instance.onProductsUpdated();
                                callback.onComplete(true);
                            } else {
                                callback.onComplete(false);
                            }
                        });
                    }
                });
            }
        } else {
            callback.onComplete(false);
        }
    }

    /**
     * Fetches one product by id with the same Product fragment; the response is handled on the
     * main looper.
     */
    public static void loadProduct(ID productId, SuccessCallback callback) {
        StringBuilder queryText = new StringBuilder("{");
        Storefront.QueryRootQuery producer = new Storefront.QueryRootQuery(queryText);
        producer.node(productId, AppLoader::appendProductFragment);
        queryText.append('}');
        GraphCall runner = BelritoApplication.instance.getGraphClient().queryGraph(producer);
        Function1 onResponse = response -> {
            new Handler(Looper.getMainLooper()).post(() -> handleProductResponse((GraphCallResult) response, callback));
            return Unit.INSTANCE;
        };
        runner.enqueue(onResponse);
    }

    public static void appendProductFragment(Storefront.NodeQuery fragment) {
        Storefront.ProductQueryDefinition productFields = buildProductFields();
        fragment.startInlineFragment("Product");
        Storefront.ProductQuery productQuery = new Storefront.ProductQuery(fragment._queryBuilder);
        productFields.define(productQuery);
        fragment._queryBuilder.append('}');
    }

    /**
     * Stores one fetched product, after translating its texts when translation is on. A missing
     * node, GraphQL errors, a failed call or an exception while starting report false; otherwise
     * callback gets the save result.
     */
    public static void handleProductResponse(GraphCallResult response, SuccessCallback callback) {
        if (response instanceof GraphCallResult.Success) {
            GraphResponse body = ((GraphCallResult.Success) response).response;
            if (body.hasErrors) {
                callback.onComplete(false);
            } else {
                Storefront.Product node = (Storefront.Product) ((Storefront.QueryRoot) body.data).getNode();
                if (node != null) {
                    Realm.getDefaultInstance();
                    Product product = RealmHelper.toProduct(node);
                    ResultCallback productCallback = new ResultCallback() {
                        @Override
                        public void onResult(boolean success, @Nullable Object... extras) {
                            callback.onComplete(success);
                        }
                    };
                    try {
                        if (TranslationHelper.isEnabled()) {
                            ProductTranslateListener listener = new ProductTranslateListener(productCallback, product);
                            // Texts collected from the product are translated into the target
                            // language; the ProductTranslateListener wraps the save callback and
                            // the product.
                            ArrayList<TranslationText> texts = TranslationHelper.collectProductTexts(product, 0);
                            TranslationHelper.translate(TranslationHelper.getTargetLanguage(), texts, new SingleProductUpdater(texts, product, listener));
                        } else {
                            // Without translation the save is posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(() -> RealmHelper.saveProduct(product, productCallback));
                        }
                    } catch (Exception e) {
                        productCallback.onResult(false);
                        e.printStackTrace();
                    }
                } else {
                    callback.onComplete(false);
                }
            }
        } else {
            callback.onComplete(false);
        }
    }

    /**
     * Loads one page of a collection's products. A null sortOption becomes the collection's
     * default order, not reversed and flagged as default. The reply goes to
     * handleCollectionProductsResponse together with the activity for UI-thread delivery.
     */
    public static void loadCollectionProducts(Activity activity, @Nullable String cursor, @Nullable String collectionId,
                                              ProductListCallback callback, SortOption sortOption) {
        if (sortOption == null) {
            sortOption = new SortOption();
            sortOption.sortKey = Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT;
            sortOption.reverse = false;
            sortOption.setDefault(true);
        }
        StringBuilder queryText = new StringBuilder("{");
        Storefront.QueryRootQuery producer = new Storefront.QueryRootQuery(queryText);
        appendCollectionProductsNode(collectionId, cursor, sortOption, producer);
        queryText.append('}');
        GraphCall runner = BelritoApplication.instance.getGraphClient().queryGraph(producer);
        Function1 onResponse = response -> handleCollectionProductsResponse(callback, activity, (GraphCallResult) response);
        runner.enqueue(onResponse);
    }

    /**
     * A page of all the shop's products, after the cursor when given, in the sort order (a search
     * sort key); a null sortOption is the storefront's own order.
     */
    public static void loadProducts(Activity activity, @Nullable String cursor, ProductListCallback callback,
                                    @Nullable SortOption sortOption) {
        searchProducts(activity, null, cursor, callback, sortOption);
    }

    /** As loadProducts, of the products that match the search query when one is given. */
    public static void searchProducts(Activity activity, @Nullable String query, @Nullable String cursor,
                                      ProductListCallback callback, @Nullable SortOption sortOption) {
        // A null option becomes a default-flagged SortOption with no sort key set here.
        if (sortOption == null) {
            sortOption = new SortOption();
            sortOption.setDefault(true);
        }
        StringBuilder queryText = new StringBuilder("{");
        Storefront.QueryRootQuery producer = new Storefront.QueryRootQuery(queryText);
        producer.startField("products");
        // The arguments object writes into the same builder; end() closes the argument list after
        // the optional query.
        Storefront.QueryRootQuery.ProductsArguments arguments = producer.new ProductsArguments(queryText);
        appendProductsArguments(sortOption, cursor, arguments);
        if (query != null) {
            arguments.startArgument("query");
            AbstractQuery.appendQuotedString(arguments._queryBuilder, query);
        }
        arguments.end();
        queryText.append('{');
        appendProductsConnection(new Storefront.ProductConnectionQuery(queryText));
        // Closes the products selection and the root brace opened at the start.
        queryText.append("}}");
        GraphCall runner = BelritoApplication.instance.getGraphClient().queryGraph(producer);
        Function1 onResponse = response -> handleProductsResponse(activity, callback, (GraphCallResult) response);
        runner.enqueue(onResponse);
    }

    /**
     * node(id:"<collection>") with a Collection fragment selecting its products, page info and
     * edges.
     */
    public static void appendCollectionProductsNode(String collectionId, String cursor, SortOption sortOption, Storefront.QueryRootQuery producer) {
        producer.startField("node");
        producer._queryBuilder.append("(id:");
        AbstractQuery.appendQuotedString(producer._queryBuilder, collectionId);
        producer._queryBuilder.append(')');
        producer._queryBuilder.append('{');
        appendCollectionProducts(cursor, sortOption, new Storefront.NodeQuery(producer._queryBuilder));
        producer._queryBuilder.append('}');
    }

    public static void appendCollectionProducts(String cursor, SortOption sortOption, Storefront.NodeQuery fragment) {
        fragment.startInlineFragment("Collection");
        new Storefront.CollectionQuery(fragment._queryBuilder).products(arguments -> appendCollectionProductsArguments(cursor, sortOption, arguments), AppLoader::appendCollectionProductConnection);
        fragment._queryBuilder.append('}');
    }

    /**
     * Page size comes from AppUtils; after is written only for a cursor, so a null cursor asks for
     * the first page. sortOption.sortKey must be a ProductCollectionSortKeys or null, since the
     * cast throws otherwise.
     */
    public static void appendCollectionProductsArguments(String cursor, SortOption sortOption, Storefront.CollectionQuery.ProductsArguments arguments) {
        Integer first = AppUtils.getProductsPerPage();
        if (first != null) {
            arguments.startArgument("first");
            arguments._queryBuilder.append(first);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            AbstractQuery.appendQuotedString(arguments._queryBuilder, cursor);
        }
        Boolean reverse = sortOption.reverse;
        if (reverse != null) {
            arguments.startArgument("reverse");
            arguments._queryBuilder.append(reverse);
        }
        Storefront.ProductCollectionSortKeys sortKey = (Storefront.ProductCollectionSortKeys) sortOption.sortKey;
        if (sortKey != null) {
            arguments.startArgument("sortKey");
            arguments._queryBuilder.append(sortKey.toString());
        }
    }

    /**
     * Both page flags are requested and passed to the callback.
     */
    public static void appendCollectionPageInfo(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
        pageInfo.startField("hasPreviousPage");
    }

    public static void appendCollectionProductEdge(Storefront.ProductEdgeQuery edge) {
        edge.startField("cursor");
        edge.node(buildProductFields());
    }

    /**
     * pageInfo{...} then edges{cursor node{...}}.
     */
    public static void appendCollectionProductConnection(Storefront.ProductConnectionQuery connection) {
        connection.startField("pageInfo");
        connection._queryBuilder.append('{');
        appendCollectionPageInfo(new Storefront.PageInfoQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
        connection.startField("edges");
        connection._queryBuilder.append('{');
        appendCollectionProductEdge(new Storefront.ProductEdgeQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
    }

    /**
     * Delivers a collection page. Null data reports failure on the calling thread; every other
     * outcome reports on the UI thread. A non-empty page is saved and delivered with the last
     * edge's cursor, for the next request's after argument, the saved count and both page flags;
     * an empty page or a failed save delivers an empty list with the flags.
     */
    public static Unit handleCollectionProductsResponse(ProductListCallback callback, Activity activity, GraphCallResult response) {
        if (response instanceof GraphCallResult.Success) {
            AbstractResponse data = ((GraphCallResult.Success) response).response.data;
            if (data == null) {
                callback.onProductsLoaded(null, null, null, Boolean.FALSE, null);
                return Unit.INSTANCE;
            }
            Storefront.Collection collection = (Storefront.Collection) ((Storefront.QueryRoot) data).getNode();
            if (collection != null && collection.getProducts() != null) {
                activity.runOnUiThread(() -> {
                    if (collection.getProducts().getEdges().size() > 0) {
                        RealmList products = RealmHelper.toProducts(collection.getProducts().getEdges());
                        Realm.getDefaultInstance();
                        RealmHelper.saveProducts(products, (success, extras) -> new Handler(Looper.getMainLooper()).post(() -> {
                            if (success) {
                                RealmList savedProducts = (RealmList) extras[0];
                                callback.onProductsLoaded(savedProducts, ((Storefront.ProductEdge) collection.getProducts().getEdges().get(collection.getProducts().getEdges().size() - 1)).getCursor(), savedProducts.size(),
                                        collection.getProducts().getPageInfo().getHasPreviousPage(), collection.getProducts().getPageInfo().getHasNextPage());
                            } else {
                                callback.onProductsLoaded(new RealmList<>(), null, 0, collection.getProducts().getPageInfo().getHasPreviousPage(), collection.getProducts().getPageInfo().getHasNextPage());
                            }
                        }));
                    } else {
                        callback.onProductsLoaded(new RealmList<>(), null, 0, collection.getProducts().getPageInfo().getHasPreviousPage(), collection.getProducts().getPageInfo().getHasNextPage());
                    }
                });
            } else {
                activity.runOnUiThread(() -> callback.onProductsLoaded(null, null, null, Boolean.FALSE, null));
            }
        } else {
            activity.runOnUiThread(() -> callback.onProductsLoaded(null, null, null, Boolean.FALSE, null));
        }
        return Unit.INSTANCE;
    }

    /**
     * GraphQL errors and failed calls report nulls and FALSE on the UI thread; otherwise
     * deliverProducts runs there.
     */
    public static Unit handleProductsResponse(Activity activity, ProductListCallback callback, GraphCallResult response) {
        if (response instanceof GraphCallResult.Success) {
            if (((GraphCallResult.Success) response).response.hasErrors) {
                activity.runOnUiThread(() -> callback.onProductsLoaded(null, null, null, Boolean.FALSE, null));
            } else {
                activity.runOnUiThread(() -> deliverProducts(response, callback));
            }
        } else {
            activity.runOnUiThread(() -> callback.onProductsLoaded(null, null, null, Boolean.FALSE, null));
        }
        return Unit.INSTANCE;
    }

    /**
     * Same outcome as handleProductsResponse, with deliverProducts' body written inline in the
     * Runnable.
     */
    public static Unit handleProductsResponseOnUi(Activity activity, ProductListCallback callback, GraphCallResult response) {
        if (response instanceof GraphCallResult.Success) {
            if (((GraphCallResult.Success) response).response.hasErrors) {
                activity.runOnUiThread(() -> callback.onProductsLoaded(null, null, null, Boolean.FALSE, null));
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Storefront.ProductConnection connection = (Storefront.ProductConnection) ((Storefront.QueryRoot) ((GraphCallResult.Success) response).response.data).get("products");
                        List edges = connection.getEdges();
                        if (edges.size() > 0) {
                            RealmList products = RealmHelper.toProducts(edges);
                            Realm.getDefaultInstance();
                            RealmHelper.saveProducts(products, (success, extras) -> new Handler(Looper.getMainLooper()).post(() -> {
                                if (success) {
                                    RealmList savedProducts = (RealmList) extras[0];
                                    callback.onProductsLoaded(savedProducts, ((Storefront.ProductEdge) edges.get(edges.size() - 1)).getCursor(), savedProducts.size(),
                                            connection.getPageInfo().getHasPreviousPage(), connection.getPageInfo().getHasNextPage());
                                } else {
                                    callback.onProductsLoaded(new RealmList<>(), null, 0, connection.getPageInfo().getHasPreviousPage(), connection.getPageInfo().getHasNextPage());
                                }
                            }));
                        } else {
                            callback.onProductsLoaded(new RealmList<>(), null, 0, connection.getPageInfo().getHasPreviousPage(), connection.getPageInfo().getHasNextPage());
                        }
                    }
                });
            }
        } else {
            activity.runOnUiThread(() -> callback.onProductsLoaded(null, null, null, Boolean.FALSE, null));
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads the products connection, saves a non-empty page and delivers the saved products with
     * the last cursor, the count and both page flags. It casts the result to Success, so it must
     * only be called after that check.
     */
    public static void deliverProducts(GraphCallResult response, ProductListCallback callback) {
        Storefront.ProductConnection connection = (Storefront.ProductConnection) ((Storefront.QueryRoot) ((GraphCallResult.Success) response).response.data).get("products");
        List edges = connection.getEdges();
        if (edges.size() > 0) {
            RealmList<Product> products = RealmHelper.toProducts(edges);
            Realm.getDefaultInstance();
            RealmHelper.saveProducts(products, new ResultCallback() {
                @Override
                public void onResult(boolean success, @Nullable Object... extras) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (success) {
                            RealmList savedProducts = (RealmList) extras[0];
                            callback.onProductsLoaded(savedProducts, ((Storefront.ProductEdge) edges.get(edges.size() - 1)).getCursor(), savedProducts.size(),
                                    connection.getPageInfo().getHasPreviousPage(), connection.getPageInfo().getHasNextPage());
                        } else {
                            callback.onProductsLoaded(new RealmList<>(), null, 0, connection.getPageInfo().getHasPreviousPage(), connection.getPageInfo().getHasNextPage());
                        }
                    });
                }
            });
        } else {
            callback.onProductsLoaded(new RealmList<>(), null, 0, connection.getPageInfo().getHasPreviousPage(), connection.getPageInfo().getHasNextPage());
        }
    }

    /**
     * Search arguments in the order first, query, sortKey, reverse, after. sortOption.sortKey must
     * be a ProductSortKeys or null, since the cast throws otherwise.
     */
    public static void appendSearchArguments(String searchQuery, SortOption sortOption, String cursor, Storefront.QueryRootQuery.ProductsArguments arguments) {
        Integer first = AppUtils.getProductsPerPage();
        if (first != null) {
            arguments.startArgument("first");
            arguments._queryBuilder.append(first);
        }
        if (searchQuery != null) {
            arguments.startArgument("query");
            AbstractQuery.appendQuotedString(arguments._queryBuilder, searchQuery);
        }
        Storefront.ProductSortKeys sortKey = (Storefront.ProductSortKeys) sortOption.sortKey;
        if (sortKey != null) {
            arguments.startArgument("sortKey");
            arguments._queryBuilder.append(sortKey.toString());
        }
        Boolean reverse = sortOption.reverse;
        if (reverse != null) {
            arguments.startArgument("reverse");
            arguments._queryBuilder.append(reverse);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            AbstractQuery.appendQuotedString(arguments._queryBuilder, cursor);
        }
    }

    public static void appendSearchPageInfo(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasPreviousPage");
        pageInfo.startField("hasNextPage");
    }

    public static void appendSearchProductEdge(Storefront.ProductEdgeQuery edge) {
        edge.startField("cursor");
        edge.node(buildProductFields());
    }

    public static void appendSearchProductConnection(Storefront.ProductConnectionQuery connection) {
        connection.startField("pageInfo");
        connection._queryBuilder.append('{');
        appendSearchPageInfo(new Storefront.PageInfoQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
        connection.startField("edges");
        connection._queryBuilder.append('{');
        appendSearchProductEdge(new Storefront.ProductEdgeQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
    }

    /**
     * Same as appendSearchArguments without the query, which searchProducts appends after these;
     * the cursor, when given, is written last as after.
     */
    public static void appendProductsArguments(SortOption sortOption, String cursor, Storefront.QueryRootQuery.ProductsArguments arguments) {
        Integer first = AppUtils.getProductsPerPage();
        if (first != null) {
            arguments.startArgument("first");
            arguments._queryBuilder.append(first);
        }
        Storefront.ProductSortKeys sortKey = (Storefront.ProductSortKeys) sortOption.sortKey;
        if (sortKey != null) {
            arguments.startArgument("sortKey");
            arguments._queryBuilder.append(sortKey.toString());
        }
        Boolean reverse = sortOption.reverse;
        if (reverse != null) {
            arguments.startArgument("reverse");
            arguments._queryBuilder.append(reverse);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            AbstractQuery.appendQuotedString(arguments._queryBuilder, cursor);
        }
    }

    public static void appendProductsPageInfo(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasPreviousPage");
        pageInfo.startField("hasNextPage");
    }

    public static void appendProductsEdge(Storefront.ProductEdgeQuery edge) {
        edge.startField("cursor");
        edge.node(buildProductFields());
    }

    public static void appendProductsConnection(Storefront.ProductConnectionQuery connection) {
        connection.startField("pageInfo");
        connection._queryBuilder.append('{');
        appendProductsPageInfo(new Storefront.PageInfoQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
        connection.startField("edges");
        connection._queryBuilder.append('{');
        appendProductsEdge(new Storefront.ProductEdgeQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
    }

    /**
     * Loads every collection page by page, 250 per page, adding each page to collections. A
     * response with hasNextPage requests the next page after its last cursor; the final one saves
     * the whole list and sets collectionsLoaded on success. A response with no edges completes
     * with true and saves nothing.
     */
    public static void loadAllCollections(Context context, String cursor, BooleanCallback callback, ArrayList<ProductCollection> collections) {
        StringBuilder queryText = new StringBuilder("{");
        Storefront.QueryRootQuery producer = new Storefront.QueryRootQuery(queryText);
        appendCollections(cursor, producer);
        queryText.append('}');
        GraphCall runner = BelritoApplication.instance.getGraphClient().queryGraph(producer);
        Function1 onResponse = response -> handleCollectionsResponse(callback, collections, context, (GraphCallResult) response);
        runner.enqueue(onResponse);
    }

    public static void appendCollections(String cursor, Storefront.QueryRootQuery producer) {
        producer.startField("collections");
        Storefront.QueryRootQuery.CollectionsArguments arguments = producer.new CollectionsArguments(producer._queryBuilder);
        appendCollectionsArguments(cursor, arguments);
        // firstArgument stays true only while no argument was written, so the closing parenthesis
        // follows only when arguments exist; first is always written here, so it always follows.
        if (!arguments.firstArgument) {
            arguments._queryBuilder.append(')');
        }
        producer._queryBuilder.append('{');
        appendCollectionConnection(new Storefront.CollectionConnectionQuery(producer._queryBuilder));
        producer._queryBuilder.append('}');
    }

    public static void appendCollectionsArguments(String cursor, Storefront.QueryRootQuery.CollectionsArguments arguments) {
        Integer first = 250;
        if (first != null) {
            arguments.startArgument("first");
            arguments._queryBuilder.append(first);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            AbstractQuery.appendQuotedString(arguments._queryBuilder, cursor);
        }
    }

    public static void appendCollectionFields(Storefront.CollectionQuery collection) {
        collection.startField("title");
        // The image selection comes from CollectionExtraFields.INSTANCE.
        collection.image(CollectionExtraFields.INSTANCE);
    }

    public static void appendCollectionEdge(Storefront.CollectionEdgeQuery edge) {
        edge.startField("cursor");
        edge.startField("node");
        edge._queryBuilder.append('{');
        appendCollectionFields(new Storefront.CollectionQuery(edge._queryBuilder));
        edge._queryBuilder.append('}');
    }

    /**
     * pageInfo{hasNextPage} then edges{cursor node{title image}}.
     */
    public static void appendCollectionConnection(Storefront.CollectionConnectionQuery connection) {
        connection.startField("pageInfo");
        connection._queryBuilder.append('{');
        connection._queryBuilder.append("hasNextPage");
        connection._queryBuilder.append('}');
        connection.startField("edges");
        connection._queryBuilder.append('{');
        appendCollectionEdge(new Storefront.CollectionEdgeQuery(connection._queryBuilder));
        connection._queryBuilder.append('}');
    }

    public static Unit handleCollectionsResponse(BooleanCallback callback, ArrayList collections, Context context, GraphCallResult response) {
        if (response instanceof GraphCallResult.Success) {
            GraphResponse body = ((GraphCallResult.Success) response).response;
            if (body.hasErrors) {
                callback.onComplete(false);
            } else {
                AbstractResponse data = (Storefront.QueryRoot) body.data;
                AbstractResponse collectionConnection = (Storefront.CollectionConnection) data.get("collections");
                ArrayList edges = (ArrayList) (List) ((Storefront.CollectionConnection) data.get("collections")).get("edges");
                if (edges.size() > 0) {
                    // Each collection is converted with the application's category list.
                    List<CategoryDto> categories = BelritoApplication.instance.categories;
                    RealmList converted = new RealmList<>();
                    Iterator iterator = edges.iterator();
                    while (iterator.hasNext()) {
                        AbstractResponse edge = (Storefront.CollectionEdge) iterator.next();
                        if (edge != null && (Storefront.Collection) edge.get("node") != null) {
                            converted.add(RealmHelper.toCollection((Storefront.Collection) edge.get("node"), categories));
                        }
                    }
                    collections.addAll(converted);
                    // The last edge's cursor becomes after for the next page.
                    String cursor = (String) ((Storefront.CollectionEdge) edges.get(edges.size() - 1)).get("cursor");
                    if (((Storefront.PageInfo) collectionConnection.get("pageInfo")).getHasNextPage()) {
                        loadAllCollections(context, cursor, callback, collections);
                    } else {
                        Realm.getDefaultInstance();
                        RealmHelper.saveCollections(collections, new ResultCallback() {
                            @Override
                            public void onResult(boolean success, @Nullable Object... extras) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (success) {
                                        BelritoApplication.instance.collectionsLoaded = true;
                                    }
                                    callback.onComplete(success);
                                });
                            }
                        });
                    }
                } else {
                    callback.onComplete(true);
                }
            }
        } else {
            callback.onComplete(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * shop{paymentSettings{...}} for loadShopCurrency.
     */
    public static void appendShopPaymentSettings(Storefront.QueryRootQuery producer) {
        producer.startField("shop");
        producer._queryBuilder.append('{');
        appendPaymentSettings(new Storefront.ShopQuery(producer._queryBuilder));
        producer._queryBuilder.append('}');
    }

    public static void appendPaymentSettings(Storefront.ShopQuery shop) {
        shop.startField("paymentSettings");
        shop._queryBuilder.append('{');
        appendPaymentSettingsFields(new Storefront.PaymentSettingsQuery(shop._queryBuilder));
        shop._queryBuilder.append('}');
    }

    public static void appendPaymentSettingsFields(Storefront.PaymentSettingsQuery paymentSettings) {
        paymentSettings.startField("enabledPresentmentCurrencies");
        paymentSettings.startField("currencyCode");
    }

    /**
     * Starts this loyalty session only for a stored customer with an email; without one the
     * callback is never called. The email is encoded with AppUtils.encodeValue. A response with a
     * token stores it and the credential's date value on the application and reports true; an
     * empty response or a failed call reports false.
     */
    public static void initLoyaltyLion(ResultCallback callback) {
        try {
            if (RealmHelper.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(RealmHelper.getCustomer(Realm.getDefaultInstance()).getEmail())) {
                LoyaltyIntegrationEndpointsApi loyaltyApi = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                loyaltyApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                LoyaltyLionInitRequestDTO request = new LoyaltyLionInitRequestDTO();
                request.customerId = RealmHelper.getCustomer(Realm.getDefaultInstance()).getCustomerId();
                request.email = AppUtils.encodeValue(RealmHelper.getCustomer(Realm.getDefaultInstance()).getEmail());
                loyaltyApi.initLoyaltyLionAsync(request, new ApiCallback() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
                        LoyaltyLionCredentialDTO credential = (LoyaltyLionCredentialDTO) result;
                        if (credential != null && !TextUtils.isEmpty(credential.token)) {
                            BelritoApplication application = BelritoApplication.instance;
                            application.loyaltyToken = credential.token;
                            application.loyaltySecret = credential.date;
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Same pattern for the second loyalty program: email only, and on success the token is stored
     * as loyaltyToken and also passed to the callback.
     */
    public static void initSmile(ResultCallback callback) {
        try {
            if (RealmHelper.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(RealmHelper.getCustomer(Realm.getDefaultInstance()).getEmail())) {
                LoyaltyIntegrationEndpointsApi loyaltyApi = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                loyaltyApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                SmileInitDTO request = new SmileInitDTO();
                request.email = AppUtils.encodeValue(RealmHelper.getCustomer(Realm.getDefaultInstance()).getEmail());
                loyaltyApi.initSmileAsync(request, new ApiCallback() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
                        SmileCredentialDTO credential = (SmileCredentialDTO) result;
                        if (credential != null && !TextUtils.isEmpty(credential.token)) {
                            String token = BelritoApplication.instance.loyaltyToken = credential.token;
                            callback.onResult(true, token);
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Asks the integration endpoint to enable one product by id and reports the outcome; an
     * exception while starting the call is dropped without calling back.
     */
    public static void enableProduct(String productId, BooleanCallback callback) {
        try {
            IntegrationEndpointsApi integrationApi = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            ProductToEnableByIdDto request = new ProductToEnableByIdDto();
            request.productId = productId;
            integrationApi.enableProductAsync(request, new ApiCallback() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
                    callback.onComplete(false);
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map responseHeaders) {
                    callback.onComplete(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable, checked or not, leaves without
     * being declared. The method never returns normally; its RuntimeException return type only
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
