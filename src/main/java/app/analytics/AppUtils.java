/*
 * Static helpers for the shop app, grouped by task: fragment and activity navigation, conversion
 * of Shopify global ids to and from Base64, theme colours and fonts read from stored app settings,
 * price formatting with optional currency conversion, adding to the cart with analytics, loading
 * chats, notify-me requests and push-device registration, resetting the session and checkout, and
 * building HTML pages for web views. Most methods read shared state at call time from
 * BelritoApplication.instance (preferences, cart, login flag) and from the settings and customer
 * records in the default Realm. Network work runs through the generated API clients
 * asynchronously, and results come back through callbacks, EventBus events or dialogs on the UI
 * thread. The session helpers run in a chain: logout and clearUserSession both end in
 * clearCheckoutData, while logout and saveCustomer re-register the device for push through
 * subscribeFirebaseTopic and then registerNotificationDevice.
 */
package app.analytics;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AnimResources;
import app.res.AppColors;
import app.res.AppDrawables;
import app.res.AppLayouts;
import app.res.AppStrings;
import app.res.AppStyles;
import app.res.ResourceIds;
import app.shop.core.model.AlertInfo;
import app.shop.core.model.AnalyticsEvent;
import app.shop.core.model.AppConfig;
import app.shop.core.model.AppSettings;
import app.shop.core.model.ChatItem;
import app.shop.core.model.ChatMessage;
import app.shop.core.model.Customer;
import app.shop.core.model.CurrencyRate;
import app.shop.core.model.FontStyle;
import app.shop.core.model.IntegrationConfig;
import app.shop.core.model.MenuItem;
import app.shop.core.model.PickUpLocation;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.RgbColor;
import app.shop.core.model.RoundedPrice;
import app.shop.core.model.SortOption;
import app.shop.core.model.VariantInfo;
import app.shop.core.model.event.AddToCartEvent;
import app.shop.core.model.event.CartUpdateEvent;
import app.shop.core.model.event.ChatUpdateEvent;
import app.shop.core.model.event.SignOutEvent;
import app.model.filter.SearchFilter;
import app.startup.AppLoader;
import app.startup.ApiResultCallback;
import app.startup.PushTokenCallback;
import app.startup.ResultCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.service.AbandonCartBroadcast;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import app.network.ApiHelper;

import io.realm.Realm;
import io.realm.RealmList;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.Chat;
import io.swagger.client.model.DeviceDto;
import io.swagger.client.model.InformMeDto;
import io.swagger.client.model.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.generated.outline.support.ViewHelpers;

/**
 * Every member is static. Each settings-based getter calls ApiHelper.getAppSettings on the default
 * Realm every time it runs, so the next call picks up a change to the stored settings without any
 * cache to clear.
 */
public class AppUtils {

    /**
     * Holds the number of a call that could not start because CALL_PHONE was not granted.
     * callPhone writes it just before running its permission request.
     */
    public static String pendingCallNumber;

    /**
     * Posts a replaceFragment call to a Handler bound to the calling thread's looper, so the
     * caller must be on a thread that has one, normally the main thread. After delay milliseconds
     * the fragment replaces the content of containerId, with popBackStack and transitionType
     * passed on unchanged. A delay of 0 still defers the swap until the current message has
     * finished.
     */
    public static void showFragmentDelayed(@IdRes final int containerId,
                                              @NonNull final FragmentActivity fragmentActivity,
                                              @NonNull final Fragment fragment,
                                              int delay,
                                              @Nullable final String fragmentTag,
                                              boolean popBackStack,
                                              int transitionType) {

        // the tag is not handed on, the fragment is always added without one
        new Handler().postDelayed(
                () -> replaceFragment(fragmentActivity,
                        transitionType,
                        popBackStack,
                        null,
                        containerId,
                        fragment),
                delay
        );
    }

    /**
     * Replaces the content of containerId with fragment in one transaction that is not added to
     * the back stack, so Back does not return to the previous fragment. commitAllowingStateLoss
     * lets the commit run even after the activity has saved its state, but a change made that late
     * can be lost if the activity is later restored.
     */
    public static void replaceFragment(@NonNull final FragmentActivity fragmentActivity,
                                          int transitionType,
                                          boolean popBackStack,
                                          String fragmentTag,
                                          @IdRes int containerId,
                                          @NonNull Fragment fragment) {

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // transitionType 1 slides, giving enter and exit animations plus the reverse pair used
        // when popping. 2 cross-fades. Any other value, for example 0, commits with no custom
        // animation.
        if (transitionType == 1) { // animation
            transaction.setCustomAnimations(AnimResources.slide_in_left,
                    AnimResources.slide_out_right,
                    AnimResources.slide_in_right,
                    AnimResources.slide_out_left);
        } else if (transitionType == 2) { // fade in fade out
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        // With popBackStack set, every back-stack entry is popped synchronously before the
        // replace, because a null name with POP_BACK_STACK_INCLUSIVE clears the whole stack. This
        // happens while the new transaction is open but not yet committed, so the pops finish
        // first.
        if (popBackStack) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // A tag lets the fragment be found later through findFragmentByTag. Without a tag it can
        // only be found by its container id.
        if (fragmentTag != null) {
            transaction.replace(containerId, fragment, fragmentTag);
        } else {
            transaction.replace(containerId, fragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns 0 for null, empty or unparsable text instead of throwing: "12.5" gives 12.5, while
     * "" and "abc" both give 0. A caller therefore cannot tell a real zero from a failed parse.
     */
    public static double parseDoubleSafe(@Nullable final String number) {
        try {
            if (!TextUtils.isEmpty(number)) {
                return Double.parseDouble(number);
            }
        } catch (Exception ignored) {}

        return 0D;
    }

    /**
     * Float counterpart of parseDoubleSafe with the same rule: null, empty or bad input such as
     * "1,5" gives 0F instead of an exception.
     */
    public static float parseFloatSafe(@Nullable final String number) {
        try {
            if (!TextUtils.isEmpty(number)) {
                return Float.parseFloat(number);
            }
        } catch (Exception ignored) {}

        return 0F;
    }

    /**
     * Appends the app's package name in square brackets to the WebView's current user agent,
     * giving "<old agent> [<package name>]". Each call appends again, so calling it twice on the
     * same WebView adds the suffix twice.
     */
    public static void appendAppUserAgent(WebView webView) {
        String userAgentString = webView.getSettings().getUserAgentString();
        userAgentString += " [" + BelritoApplication.instance.getPackageName() + "]";

        webView.getSettings().setUserAgentString(userAgentString);
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. If the
     * asset is missing or cannot be read, the stack trace is printed and null is returned, so
     * callers must handle null.
     */
    public static String readAssetText(final String fileName) {
        try {
            AssetManager assetManager = BelritoApplication.instance.getAssets();
            InputStream is = assetManager.open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the secondary colour from stored settings when settings exist and the value is
     * non-empty, otherwise the bundled secondary_color resource. The stored text goes through
     * Color.parseColor, so it must be in a form that method accepts, such as "#RRGGBB"; any other
     * text throws IllegalArgumentException.
     */
    public static int getSecondaryColor() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getSecondaryColor()) ? Color.parseColor(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getSecondaryColor()) : BelritoApplication.instance.getResources().getColor(AppColors.secondary_color);
    }

    /**
     * Returns the stored text colour as a string without parsing it, falling back to "#000000"
     * when settings are missing or the value is empty. Callers that parse the result must deal
     * with a malformed stored value themselves.
     */
    public static String getTextColorHex() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getTextColor()) ? ApiHelper.getAppSettings(Realm.getDefaultInstance()).getTextColor() : "#000000";
    }

    /**
     * Same lookup for the background colour, with "#ffffff" as the fallback. Both branches produce
     * a non-null string, so the result is never null.
     */
    public static String getBackgroundColorHex() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getBackgroundColor()) ? ApiHelper.getAppSettings(Realm.getDefaultInstance()).getBackgroundColor() : "#ffffff";
    }

    /**
     * Splits the primary colour into channel values from 0 to 255 by reading hex pairs at fixed
     * positions 1–2, 3–4 and 5–6, so the text must have exactly the form "#RRGGBB". With the
     * default "#ED1B24" the result is red 237, green 27, blue 36.
     */
    public static RgbColor getPrimaryRgb() {
        String primaryColor = "#ED1B24";
        if (ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getPrimaryColor())) {
            primaryColor = ApiHelper.getAppSettings(Realm.getDefaultInstance()).getPrimaryColor();
        }
        // Integer.valueOf with radix 16 turns each two-character pair into a number, which is
        // stored as a float in RgbColor: "ED" becomes 237.0.
        float r = Integer.valueOf(primaryColor.substring(1, 3), 16);
        float g = Integer.valueOf(primaryColor.substring(3, 5), 16);
        float b = Integer.valueOf(primaryColor.substring(5, 7), 16);
        RgbColor primaryColorRgb = new RgbColor();
        primaryColorRgb.red = r;
        primaryColorRgb.green = g;
        primaryColorRgb.blue = b;
        return primaryColorRgb;
    }

    /**
     * Parsed primary colour from stored settings, otherwise the bundled primary_color resource;
     * the same parse rule applies as in getSecondaryColor.
     */
    public static int getPrimaryColor() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getPrimaryColor()) ? Color.parseColor(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getPrimaryColor()) : BelritoApplication.instance.getResources().getColor(AppColors.primary_color);
    }

    /** The page size of product lists. */
    public static int getProductsPerPage() {
        // Unlike the colour getters, this has no null check, so app settings must already be
        // stored before it is called.
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()).getProductsPerPage();
    }

    /**
     * Parsed badge colour from stored settings when present and non-empty, otherwise the bundled
     * base_badge_blue resource.
     */
    public static int getBadgeColor() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getBadgeColor()) ? Color.parseColor(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getBadgeColor()) : BelritoApplication.instance.getResources().getColor(AppColors.base_badge_blue);
    }

    /**
     * Parsed custom badge colour when present. It falls back to the same base_badge_blue resource
     * as getBadgeColor, so both getters share one default.
     */
    public static int getCustomBadgeColor() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getCustomBadgeColor()) ? Color.parseColor(ApiHelper.getAppSettings(Realm.getDefaultInstance()).getCustomBadgeColor()) : BelritoApplication.instance.getResources().getColor(AppColors.base_badge_blue);
    }

    /**
     * Moves the view sideways between 0 and 10 pixels. CycleInterpolator(5) repeats that
     * sine-shaped motion five times within the 300 ms, which produces a quick shake. Only the
     * drawing is offset; the view's layout position does not change.
     */
    public static void shakeView(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(300);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }

    /**
     * Splits on single spaces, upper-cases the first character of each word and lower-cases the
     * rest, then adds a space after every word. "hELLO   wORLD" becomes "Hello World " with a
     * trailing space, because the empty pieces produced by a run of spaces are skipped. Null or
     * empty input returns "".
     */
    public static String toTitleCase(String name) {
        String capitalizeStr = "";
        if (!TextUtils.isEmpty(name)) {
            String[] array = name.split(" ");
            for (String str: array) {
                if (str.length() > 0)
                    capitalizeStr += str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase() + " ";
            }
        }

        return capitalizeStr;
    }

    public static String decodeCollectionId(String encodedId) {
        if (TextUtils.isEmpty(encodedId)) {
            return "";
        }

        byte[] data = Base64.decode(encodedId, Base64.DEFAULT );
        String text = "";
        try {
            text = new String(data, "UTF-8").replace("gid://shopify/Collection/", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String encodeProductId(String productId) {
        productId = "gid://shopify/Product/" + productId;
        String encodedProductId = "";
        try {
            // getBytes uses the platform default charset; for the ASCII text built here, the bytes
            // are the same as in UTF-8.
            byte[] data = productId.getBytes();
            byte[] encoded = Base64.encode(data, Base64.NO_WRAP );
            return new String(encoded, "UTF-8");
        } catch (Exception e) {
            return encodedProductId;
        }
    }

    public static long decodeProductId(ID encodedId) {
        byte[] data = Base64.decode(encodedId.id, Base64.DEFAULT );
        long productId = 0;
        try {
            productId = Long.parseLong(new String(data, "UTF-8").replace("gid://shopify/Product/", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return productId;
    }

    public static long decodeVariantId(ID encodedId) {
        byte[] data = Base64.decode(encodedId.id, Base64.DEFAULT );
        long productId = 0;
        try {
            productId = Long.parseLong(new String(data, "UTF-8").replace("gid://shopify/ProductVariant/", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return productId;
    }


    public static String encodeVariantId(String variantId) {
        variantId = "gid://shopify/ProductVariant/" + variantId;
        String encodedVariantId = "";
        try {
            byte[] data = variantId.getBytes();
            byte[] encoded = Base64.encode(data, Base64.NO_WRAP );
            return new String(encoded, "UTF-8");
        } catch (Exception e) {
            return encodedVariantId;
        }
    }


    /**
     * Returns the customer number as text rather than a long, so a remainder that is not a number
     * passes through unchanged. buildLoyaltyHtml puts this value, in quotes, into its page.
     */
    public static String decodeCustomerId(String encodedId) {

        if (TextUtils.isEmpty(encodedId)) {
            return "";
        }

        byte[] data = Base64.decode(encodedId, Base64.DEFAULT );
        String text = "";
        try {
            text = new String(data, "UTF-8").replace("gid://shopify/Customer/", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Strips the mailing-address prefix and then cuts the text at the first '?', so a decoded
     * ".../MailingAddress/7?key=a" gives "7".
     */
    public static String decodeAddressId(ID encodedId) {
        byte[] data = Base64.decode(encodedId.id, Base64.DEFAULT );
        String text = "";
        try {
            text = new String(data, "UTF-8").replace("gid://shopify/MailingAddress/", "");
            text = text.substring(0, text.indexOf('?'));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Strips the checkout prefix and, when "?key" is present, everything from that point on:
     * ".../Checkout/abc?key=x" gives "abc". Unlike decodeAddressId, text without the marker is
     * returned whole.
     */
    public static String decodeCheckoutId(ID encodedId) {
        byte[] data = Base64.decode(encodedId.id, Base64.DEFAULT );
        String text = null;
        try {
            text = new String(data, "UTF-8").replace("gid://shopify/Checkout/", "");
            if (text.contains("?key")) {
                String[] arr = text.split("\\?key");
                text = arr[0];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }


    /**
     * True unless the running package is one of the two preview package names. isPreviewApp checks
     * only the first of those names, so in the second preview package both methods return false.
     */
    public static boolean isNotPreviewApp() {
        return !"com.example.preview".equals(BelritoApplication.instance.getPackageName()) && !"com.example.previewtest".equals(BelritoApplication.instance.getPackageName());
    }

    public static boolean isPreviewApp() {
        return "com.example.preview".equals(BelritoApplication.instance.getPackageName());
    }

    /**
     * Facebook events stay off in the preview apps: the shops they show are not their own app.
     */
    public static boolean isFacebookBlocked() {
        // True exactly when isNotPreviewApp is false, which means in either of the two preview
        // packages.
        return !isNotPreviewApp();
    }

    /**
     * A changed setting the checkout depends on ("currencyCode": the checkout's prices) starts
     * the checkout anew.
     */
    public static void handleSettingChange(String key) {
        // Only the "currencyCode" key has an effect; every other key is ignored. Passing null to
        // clearUserSession drops the checkout object and its URL as well as the state derived from
        // them.
        if ("currencyCode".equals(key)) {
            clearUserSession(null);
        }
    }

    /**
     * Requires both the multi-market flag and more than one loaded market. With exactly one market
     * it returns false, which lets formatCurrency apply its own currency conversion. Stored
     * settings must exist, because there is no null check.
     */
    public static boolean hasMultipleMarkets() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()).isMultiMarketEnabled() && BelritoApplication.instance.markets != null && BelritoApplication.instance.markets.size() > 1;
    }

    /**
     * Builds a Locale from the "languageCode" preference. "pt-BR" gives language pt with country
     * BR. A bare "de" takes the device's country, for example de with DE on a device set to a
     * German region. If no value is saved it returns null. Only the first two dash-separated parts
     * are read.
     */
    public static Locale getSavedLocale() {
        String languagePref = BelritoApplication.instance.preferences.getString(
                "languageCode", "");

        boolean hasSavedLanguage = !TextUtils.isEmpty(languagePref);

        if (hasSavedLanguage) {
            String languageCode, country;

            if (languagePref.contains("-")) {
                languageCode = languagePref.split("-")[0];
                country = languagePref.split("-")[1];

                return new Locale(languageCode, country);
            }

            languageCode = languagePref;
            country = getDeviceLocale().getCountry();

            return new Locale(languageCode, country);
        }

        return null;
    }

    /**
     * From Android N the configuration holds a ranked list of locales, and the first entry, the
     * user's top choice, is taken. Older versions expose a single locale field instead.
     */
    public static Locale getDeviceLocale() {
        Locale def;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            def = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            def = BelritoApplication.instance.getResources().getConfiguration().locale;
        }
        return def;
    }

    /**
     * Tries sources in order: the device locale's country, then the SIM country, then the CDMA
     * home operator or the network country, and finally "us". The case of the result depends on
     * its source: the locale gives upper case, such as "DE", while the telephony branches
     * lower-case their results, such as "de".
     */
    public static String getCountryCode(Context context) {

        // An English locale is used for lower-casing so that the result does not depend on the
        // device language; under a Turkish locale, for example, "I" would become a dotless i.
        Locale locale = new Locale("en");

        String deviceCountry = getDeviceLocale().getCountry();
        if (!TextUtils.isEmpty(deviceCountry)) {
            return deviceCountry;
        }

        // Reached only when the device locale has no country. getSystemService can return null
        // here, which the check below handles.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // SIM or network operator
        if (tm != null) {
            String simCode = tm.getSimCountryIso();
            // Only a two-character ISO code is accepted. An empty string, as returned on a device
            // without a SIM, falls through to the operator lookup.
            if (simCode != null && simCode.length() == 2) {
                return simCode.toLowerCase(locale);
            }

            String countryCode;
            // On CDMA phones the home operator code is read from a system property through
            // reflection instead of asking for the network country. Its first three digits select
            // a country in the switch below, and any code not listed there gives null.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                try {
                    // using reflection to get the country of operator
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    // Passing c as the receiver works because Method.invoke ignores the receiver
                    // when the method is static.
                    String operatorCode = ((String) c.getMethod("get", String.class)
                            .invoke(c, "ro.cdma.home.operator.numeric")).substring(0, 3);

                    switch (Integer.parseInt(operatorCode)) {
                        case 232 : countryCode = "AT";
                            break;
                        case 255 : countryCode = "UA";
                            break;
                        case 330 : countryCode = "PR";
                            break;
                        case 247 : countryCode = "LV";
                            break;
                        case 434 : countryCode = "UZ";
                            break;
                        case 204 : countryCode = "NL";
                            break;
                        case 310 : countryCode = "US";
                            break;
                        case 311 : countryCode = "US";
                            break;
                        case 312 : countryCode = "US";
                            break;
                        case 316 : countryCode = "US";
                            break;
                        case 283 : countryCode = "AM";
                            break;
                        case 455 : countryCode = "MO";
                            break;
                        case 460 : countryCode = "CN";
                            break;
                        case 414 : countryCode = "MM";
                            break;
                        case 634 : countryCode = "SD";
                            break;
                        case 450 : countryCode = "KR";
                            break;
                        case 619 : countryCode = "SL";
                            break;
                        case 262 : countryCode = "DE";
                            break;

                        default : countryCode = null;
                            break;
                    }

                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                        | InvocationTargetException | NullPointerException | IndexOutOfBoundsException
                        | NumberFormatException ex) {
                    // A reflection failure or a null, short or non-numeric property means there is
                    // no operator country.
                    countryCode = null;
                }
            } else {
                countryCode = tm.getNetworkCountryIso();
            }

            // Both branches end here: a null, empty or wrong-length code skips to the final
            // fallback.
            if (countryCode != null && countryCode.length() == 2) {
                return countryCode.toLowerCase(locale);
            }
        }

        // The locale country was already empty on entry, so this normally ends at "us", which is
        // in lower case like the telephony results.
        String fallbackCountry = getDeviceLocale().getCountry();
        return TextUtils.isEmpty(fallbackCountry) ? "us" : fallbackCountry;
    }

    /**
     * Fetches the current user's chats using loginToken as the access token and converts each chat
     * into a ChatItem with its list of ChatMessages. It then replaces
     * BelritoApplication.instance.chatList, posts ChatUpdateEvent("update") and reports success. A
     * failed request reports onResult(false); a successful response with a null result reports
     * nothing at all.
     */
    public static void loadChatList(String loginToken, ApiResultCallback callback) {
        try {

            Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());

            ChatEndpointsApi chatEndpointsApi = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
            chatEndpointsApi.apiClient.setAccessToken(loginToken);

            // Guests are identified by their Android ID as well as their email, while signed-in
            // users are identified by email alone; this is the same rule as getChatDeviceId.
            String deviceId = null;
            if (!BelritoApplication.instance.loggedIn) {
                deviceId = AppUtils.getAndroidId();
            }

            // A guest who has not saved an email gets no request, and the callback is never
            // called, so callers must not wait on it in that case.
            if (deviceId != null && TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                return;
            }

            // The email argument follows getChatEmail's rule: the stored customer's email,
            // otherwise the guest email saved in preferences.
            chatEndpointsApi.getChatsAsync(deviceId,
                    null,
                    null,
                    null,
                    null,
                    customer == null ?
                            BelritoApplication.instance.preferences.getString("email", "") :
                            customer.getEmail(),
                    new ApiCallback<List<Chat>>() {
                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            callback.onResult(false);
                        }

                        @Override
                        public void onSuccess(List<Chat> result, int statusCode,
                                      Map<String, List<String>> responseHeaders) {
                            // Each Chat becomes a ChatItem with its messages copied field by
                            // field. The enum-typed status and type are stored as their toString
                            // text, or stay null when absent.
                            if (result != null) {
                                ArrayList<ChatItem> chatItemList = new ArrayList<>();
                                for(Chat chat: result) {
                                    ChatItem chatItem = new ChatItem();
                                    chatItem.id = chat.id;
                                    chatItem.name = chat.name;
                                    if (chat.createdAt != null) {
                                        chat.createdAt.toString();
                                    }

                                    List<Message> msgList = chat.messages;
                                    ArrayList<ChatMessage> chatMessageList = new ArrayList<>();
                                    for(Message message: msgList) {
                                        ChatMessage chatMessage = new ChatMessage();
                                        if (message.status != null) {
                                            chatMessage.status = message.status.toString();
                                        }
                                        chatMessage.id = message.id;
                                        chatMessage.chatId = message.chatId;
                                        chatMessage.text = message.text;
                                        chatMessage.createdAt = message.createdAt;
                                        chatMessage.type = message.type != null ? message.type.toString() : null;
                                        chatMessage.senderId = message.senderId;
                                        chatMessage.senderName = message.senderName;
                                        chatMessage.receiverId = message.receiverId;
                                        chatMessage.fileUrl = message.fileUrl;
                                        chatMessage.productId = message.productId;
                                        chatMessage.readAt = message.readAt;
                                        chatMessage.deliveredAt = message.deliveredAt;
                                        chatMessage.seen = message.seen;
                                        chatMessageList.add(chatMessage);
                                    }
                                    chatItem.messages = chatMessageList;
                                    if (chat.status != null) {
                                        chat.status.toString();
                                    }
                                    chatItem.updatedAt = chat.updatedAt;
                                    chatItemList.add(chatItem);
                                }
                                // The whole list is replaced in a single assignment, and the event
                                // is posted before the callback runs.
                                BelritoApplication.instance.chatList = chatItemList;
                                // notify
                                EventBus.getDefault().post(new ChatUpdateEvent("update"));
                                callback.onResult(true, "");
                            }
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

    /** The email chats are kept under: the signed-in customer's, else the one a guest saved. */
    public static String getChatEmail() {
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        return customer == null ? BelritoApplication.instance.preferences.getString("email", "") : customer.getEmail();
    }

    /** A guest's chats are also kept by device; a signed-in customer's by email alone (null). */
    public static String getChatDeviceId() {
        return BelritoApplication.instance.loggedIn ? null : getAndroidId();
    }

    /**
     * Copies only the variants whose isAvailable is true into a new ArrayList, keeping their
     * order. The elements are the same objects, not copies. Null input gives an empty list, so
     * callers can iterate without checking for null.
     */
    public static ArrayList<ProductVariant> filterAvailableVariants(RealmList<ProductVariant> variantList) {
        ArrayList<ProductVariant> variants = new ArrayList<>();
        if (variantList != null) {
            for (ProductVariant variant : variantList) {
                if (variant.isAvailable()) {
                    variants.add(variant);
                }
            }
        }
        return variants;
    }

    /**
     * Same as filterAvailableVariants but without the filter: a plain ArrayList of every variant,
     * or an empty list for null input.
     */
    public static ArrayList<ProductVariant> toArrayList(RealmList<ProductVariant> variants) {
        ArrayList<ProductVariant> productVariants = new ArrayList<>();
        if (variants != null) {
            for (ProductVariant variant : variants) {
                productVariants.add(variant);
            }
        }

        return productVariants;
    }

    /**
     * Schedules one wake-up broadcast to AbandonCartBroadcast timeInMinutes from now; for example,
     * 60 gives the current time plus 3,600,000 ms. The receiver component is enabled first in case
     * it was disabled, and DONT_KILL_APP keeps the running app alive through that change.
     */
    public static void scheduleAbandonCartAlarm(long timeInMinutes) {
        AlarmManager alarmMgr = (AlarmManager)BelritoApplication.instance.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeInMinutes)));

        ComponentName componentName = new ComponentName(BelritoApplication.instance.getApplicationContext(),
                AbandonCartBroadcast.class);
        PackageManager pm = BelritoApplication.instance.getApplicationContext().getPackageManager();
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(BelritoApplication.instance.getApplicationContext(), AbandonCartBroadcast.class);
        // The action is set to the package name. With the fixed request code 100 and
        // FLAG_UPDATE_CURRENT, every call yields the same PendingIntent, so a new call replaces
        // the earlier alarm instead of adding a second one.
        intent.setAction(BelritoApplication.instance.getApplicationContext().getPackageName());

        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(BelritoApplication.instance.getApplicationContext(), 100,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // set does not promise exact timing, because the system may batch alarms, so the broadcast
        // can arrive somewhat after the requested time. RTC_WAKEUP wakes the device if it is
        // asleep.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Does nothing unless loyalty is enabled in AppConfig. The first integration of type "loyalty"
     * decides the screen: the name "loyaltylion" gives LoyaltyLionFragment, while any other name,
     * or no loyalty integration at all, gives SmileIOFragment. The swap clears the back stack and
     * runs after delay ms in ResourceIds.container.
     */
    public static void showLoyaltyFragment(FragmentActivity activity, int delay, int transitionType) {
        if (AppConfig.isLoyaltyEnabled()) {
            int containerId = ResourceIds.container;

            // get loyalty type
            String loyaltyType = "";
            if (ApiHelper.getIntegrations().size() > 0) {
                for(IntegrationConfig appConfig: ApiHelper.getIntegrations()) {
                    if ("loyalty".equals(appConfig.getType())) {
                        loyaltyType = appConfig.getName();
                        break;
                    }

                }
            }

            BaseFragment fragment = "loyaltylion".equals(loyaltyType) ? new LoyaltyLionFragment() : new SmileIOFragment();

            showFragmentDelayed(containerId,
                    activity,
                    fragment,
                    delay,
                    null,
                    true,
                    transitionType);
        }
    }

    /**
     * Shortcut for getFontStringResId without a theme override, so the app's current theme type
     * chooses the font resource.
     */
    public static int getFontResId(Context context, String fontName) {
        return getFontStringResId(context, fontName, null);
    }

    /**
     * Fills the placeholders [TOKEN], [CUSTOMER_ID], [CUSTOMER_EMAIL], [AUTH_DATE] and
     * [AUTH_TOKEN] in contentHtml, or in the bundled loyaltylion.html when contentHtml is null or
     * empty. Any exception, including a missing asset or a null integration token, returns "".
     */
    public static String buildLoyaltyHtml(Context context, @Nullable String contentHtml) {
        try {
            final String htmlFileName = "loyaltylion.html";
            String html = contentHtml;

            AssetManager assetManager = context.getAssets();
            // The asset is read even when contentHtml is given, so a missing asset returns "" in
            // both cases.
            InputStream is = assetManager.open(htmlFileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String htmlTemplate = new String(buffer);

            if (TextUtils.isEmpty(html)) {
                // use default template
                html = htmlTemplate;
            }

            final String TOKEN = AppConfig.getIntegrationValue("loyaltylion", "token");

            // Without a known customer each placeholder becomes the bare word null, a JavaScript
            // null literal. Known values are wrapped in double quotes to form string literals, so
            // customer id 42 is written as "42" including the quotes.
            final String INITIAL_AUTH_DATE = "null";
            final String INITIAL_AUTH_TOKEN = "null";
            final String INITIAL_CUSTOMER_ID = "null";
            final String INITIAL_CUSTOMER_EMAIL = "null";
            // A customer counts as known only when signed in, stored, and carrying a non-empty
            // storefront id. The id is decoded with decodeCustomerId so the page gets the plain
            // number.
            final boolean customerKnown = BelritoApplication.instance.loggedIn && ApiHelper.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getCustomer(Realm.getDefaultInstance()).getShopifyId());
            final String AUTH_DATE = customerKnown ? "\"" + BelritoApplication.instance.loyaltySecret + "\"" : INITIAL_AUTH_DATE;
            final String AUTH_TOKEN = customerKnown ? "\"" + BelritoApplication.instance.loyaltyToken + "\"" : INITIAL_AUTH_TOKEN;
            final String CUSTOMER_ID = customerKnown ? "\"" + AppUtils.decodeCustomerId(ApiHelper.getCustomer(Realm.getDefaultInstance()).getShopifyId()) + "\"" : INITIAL_CUSTOMER_ID;
            final String CUSTOMER_EMAIL = customerKnown ?  "\"" + ApiHelper.getCustomer(Realm.getDefaultInstance()).getEmail() + "\"" : INITIAL_CUSTOMER_EMAIL;

            // Each replace swaps every occurrence of its placeholder. A null TOKEN makes replace
            // throw, and the catch below turns that into "".
            html = html.replace("[TOKEN]", TOKEN).replace("[CUSTOMER_ID]", CUSTOMER_ID).replace("[CUSTOMER_EMAIL]", CUSTOMER_EMAIL).replace("[AUTH_DATE]", AUTH_DATE).replace("[AUTH_TOKEN]", AUTH_TOKEN);
            return html;
        } catch (Exception ex) {

        }

        return "";
    }

    /**
     * Same scheme as buildLoyaltyHtml for the other loyalty page. [CHANNEL_KEY] gets the smile
     * channelKey without quotes. [CHANNEL_TOKEN] gets the quoted loyaltyToken for a known
     * signed-in customer, otherwise the literal null. Any exception returns "".
     */
    public static String buildSmileHtml(Context context, @Nullable String contentHtml) {
        try {
            final String htmlFileName = "smile.html";
            String html = contentHtml;

            final String TOKEN = AppConfig.getIntegrationValue("smile", "channelKey");

            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open(htmlFileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String htmlTemplate = new String(buffer);

            if (TextUtils.isEmpty(html)) {
                // use default template
                html = htmlTemplate;
            }

            final String INITIAL_TOKEN = "null";
            // Uses the same known-customer test as buildLoyaltyHtml to choose between the quoted
            // token and null.
            final String CHANNEL_TOKEN = BelritoApplication.instance.loggedIn && ApiHelper.getCustomer(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(ApiHelper.getCustomer(Realm.getDefaultInstance()).getShopifyId()) ? "\"" + BelritoApplication.instance.loyaltyToken + "\"" : INITIAL_TOKEN;

            html = html.replace("[CHANNEL_KEY]", TOKEN).replace("[CHANNEL_TOKEN]", CHANNEL_TOKEN);
            return html;
        } catch (Exception ex) {

        }

        return "";
    }

    /**
     * Maps a theme and font name to a string resource id by name: theme "TYPE7" with fontName
     * "bold" looks up font_type_7_bold. TYPE1 to TYPE21 and TYPE30 each have their own prefix;
     * every other theme uses base_font_. getIdentifier returns 0 when no resource has that name,
     * so callers must treat 0 as "not found".
     */
    @StringRes
    public static int getFontStringResId(Context context, String fontName, @Nullable String fontThemeType) {
        try {
            // A null or empty fontThemeType falls back to the app's theme type. If that is null
            // too, the switch throws, and the catch returns the base_font_ lookup.
            String theme = !TextUtils.isEmpty(fontThemeType) ? fontThemeType : BelritoApplication.instance.getThemeType();

            switch (theme) {
                case "TYPE1":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_1_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE2":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_2_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE3":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_3_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE4":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_4_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE5":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_5_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE6":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_6_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE7":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_7_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE8":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_8_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE9":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_9_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE10":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_10_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE11":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_11_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE12":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_12_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE13":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_13_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE14":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_14_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE15":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_15_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE16":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_16_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE17":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_17_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE18":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_18_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE19":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_19_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE20":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_20_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE21":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_21_" + fontName, "string", BelritoApplication.instance.getPackageName());
                case "TYPE30":
                    return BelritoApplication.instance.getResources().getIdentifier("font_type_30_" + fontName, "string", BelritoApplication.instance.getPackageName());
                default:
                    return BelritoApplication.instance.getResources().getIdentifier("base_font_" + fontName, "string", BelritoApplication.instance.getPackageName());
            }
        } catch (Exception ignored) {
            return BelritoApplication.instance.getResources().getIdentifier("base_font_" + fontName, "string", BelritoApplication.instance.getPackageName());
        }
    }

    /**
     * Whether checkout runs on the shop's web checkout; false when no settings are stored.
     */
    public static boolean isWebCheckout() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null ? ApiHelper.getAppSettings(Realm.getDefaultInstance()).isWebCheckout() : false;
    }

    /**
     * Acts only from Android M on. Paints the status bar with overrideColor, otherwise with the
     * stored background colour, and chooses dark icons when the colour is light. Color.parseColor
     * throws IllegalArgumentException on text it cannot read.
     */
    public static void applyStatusBarStyle(Activity activity, @Nullable String overrideColor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = activity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The light-icon flag is cleared first, so the bar starts with light icons no matter
            // what an earlier call left behind.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            String statusBarColor = "#ffffff";

            // getBackgroundColorHex never returns null, so this check always passes: the stored
            // colour or its "#ffffff" default is used unless overrideColor is set.
            if (AppUtils.getBackgroundColorHex() != null) {
                statusBarColor = AppUtils.getBackgroundColorHex();
            }

            if (overrideColor != null) {
                statusBarColor = overrideColor;
            }

            int color = Color.parseColor(statusBarColor);
            boolean isDarkColor = false;

            try {
                // darkness is one minus a weighted brightness in which green counts most. White
                // gives 0 and black gives 1. The default primary "#ED1B24" gives about 1 −
                // 90.8/255 ≈ 0.64, so it counts as dark and the icons stay light.
                double darkness = 1 - (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255;
                if (!(darkness < 0.5)) {
                    isDarkColor = true;
                }
            } catch (Exception e) {

            }

            // For light colours (darkness below 0.5) the light-status-bar flag switches the icons
            // to dark. This call sets that flag on its own, replacing the decor view's other
            // system UI visibility flags.
            if (!isDarkColor) {
                //here goes code to show status bar dark font
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            window.setStatusBarColor(Color.parseColor(statusBarColor));
        }
    }

    /**
     * Order matters here: the saved email and the stored customer are removed before
     * subscribeFirebaseTopic runs, so the device registration it triggers carries neither the
     * email nor the phone of the signed-out user. Next the login tokens, shipping state, session
     * flag and chat list are reset, a SignOutEvent is posted and a SIGNOUT analytics event is
     * sent.
     */
    public static void logout() {
        BelritoApplication.instance.preferences.edit().putString("email", "").apply();

        ApiHelper.deleteCustomer(Realm.getDefaultInstance());
        AppUtils.subscribeFirebaseTopic();

        BelritoApplication.instance.preferences.edit().putString("shopifyToken", "").apply();
        BelritoApplication.instance.preferences.edit().putString("loginToken", "").apply();

        BelritoApplication.instance.shippingAddress = null;
        BelritoApplication.instance.selectedShippingRate = null;
        BelritoApplication.instance.shippingPrice = -1;
        BelritoApplication.instance.setCustomerSessionActive(false);

        BelritoApplication.instance.chatList = new ArrayList<>();

        EventBus.getDefault().post(new SignOutEvent());

        // The tracker's single eventData object is reused: its fields are overwritten before each
        // send, so value is set to null explicitly instead of keeping whatever the previous event
        // left.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent eventData = tracker.eventData;
        eventData.action = AnalyticsEvent.Action.SIGNOUT.toString();
        eventData.category = AnalyticsEvent.Category.APPLICATION.toString();
        eventData.name = "ANDROID";
        eventData.value = null;
        tracker.sendEvent(eventData);

        // Checkout data survives while the cart still holds items. Only an empty cart also drops
        // the selected order and the stored checkout data.
        if (BelritoApplication.instance.getCart().size() < 1) {
            BelritoApplication.instance.selectedOrder = null;
            AppUtils.clearCheckoutData();
        }
    }

    /**
     * Resets every value derived from the checkout: order, shipping, billing, discount, gift card
     * and store credit. A null loginToken also drops the checkout object and its URL; a non-null
     * token keeps both. The method always ends with clearCheckoutData.
     */
    public static void clearUserSession(@Nullable String loginToken) {
        if (loginToken == null) {
            BelritoApplication.instance.checkout = null;
            BelritoApplication.instance.setCheckoutUrl("");
        }

        BelritoApplication.instance.checkoutCompleted = false;
        BelritoApplication.instance.selectedOrder = null;
        BelritoApplication.instance.selectedShippingRate = null;
        // -1 is the same reset value that logout writes for shippingPrice.
        BelritoApplication.instance.shippingPrice = - 1;
        BelritoApplication.instance.discountApplied = false;
        BelritoApplication.instance.giftCardApplied = false;
        BelritoApplication.instance.shippingAddress = null;
        BelritoApplication.instance.billingAddress = null;
        BelritoApplication.instance.setDiscountCode(null);
        BelritoApplication.instance.storeCreditApplied = false;
        BelritoApplication.instance.storeCreditAmount = 0.0;

        // clear checkout data
        AppUtils.clearCheckoutData();
    }

    /**
     * Uses commit, which finishes the disk write before returning, unlike the apply used in
     * logout. Each of the three edits is its own synchronous write. The method also clears the
     * pick-up selection and sets the checkout step back to 0.
     */
    public static void clearCheckoutData() {
        BelritoApplication.instance.preferences.edit().putString("lastCheckoutId", "").commit();
        clearPickUpData();
        BelritoApplication.instance.preferences.edit().remove("checkoutDeliveryType").commit();
        BelritoApplication.instance.checkoutStep = 0;
    }

    /**
     * Writes empty strings instead of removing the keys, so getSelectedPickUpHandle then returns
     * "", which is also its default.
     */
    public static void clearPickUpData() {
        BelritoApplication.instance.preferences.edit().putString("selectedPickUpHandle", "").commit();
        BelritoApplication.instance.preferences.edit().putString("selectedPickUpAddress", "").commit();
    }

    /**
     * Only non-empty values are written, so a location without a handle keeps whatever handle was
     * saved before. Call clearPickUpData first when an old value must not survive. Null input does
     * nothing.
     */
    public static void saveSelectedPickUp(PickUpLocation pickUpLocation) {
        if (pickUpLocation != null) {
            if (!TextUtils.isEmpty(pickUpLocation.handle)) {
                BelritoApplication.instance.preferences.edit().putString("selectedPickUpHandle", pickUpLocation.handle).commit();
            }
            if (pickUpLocation.address != null && !TextUtils.isEmpty(pickUpLocation.address.fullAddress)) {
                BelritoApplication.instance.preferences.edit().putString("selectedPickUpAddress", pickUpLocation.address.fullAddress).commit();
            }
        }
    }

    /**
     * The short is widened to int for storage, so it must be read back with getInt on
     * "checkoutDeliveryType". clearCheckoutData removes this key.
     */
    public static void saveCheckoutDeliveryType(short type) {
        BelritoApplication.instance.preferences.edit().putInt("checkoutDeliveryType", type).commit();
    }

    /**
     * Does nothing unless context is a BelritoBaseActivity and product is non-null. A product
     * missing from storage is loaded first, behind a progress dialog.
     */
    public static void addProductToCart(Context context, Product product, int position, String[] args) {
        if (context != null && context instanceof BelritoBaseActivity && product != null) {
            if (ApiHelper.getProduct(Realm.getDefaultInstance(), product.getId()) != null) {
                addLoadedProductToCart(context, product, position, args);
            } else {
                // the product is not stored yet, load it first
                AlertDialog progressDialog = createBottomProgressDialog(context);
                progressDialog.show();
                // The load callback switches to the UI thread, closes the progress dialog whatever
                // the outcome, and adds the product to the cart only when loading succeeded, so a
                // failed load adds nothing and shows no message.
                AppLoader.loadProduct(new ID(product.getId()), loaded ->
                        ((BelritoBaseActivity) context).runOnUiThread(() -> {
                            progressDialog.dismiss();
                            if (loaded) {
                                addLoadedProductToCart(context, product, position, args);
                            }
                        }));
            }
        }
    }

    /**
     * Expects the product to be in storage already, which addProductToCart ensures, and works on
     * the stored copy rather than the product passed in. A product whose variants need a choice,
     * or that is not for sale, is passed on as an AddToCartEvent. Otherwise its single variant
     * goes into the cart with a short vibration, analytics events and the instant-cart dialog.
     */
    public static void addLoadedProductToCart(Context context, Product product, int position, String[] args) {
        Product storedProduct = ApiHelper.getProduct(Realm.getDefaultInstance(), product.getId());
        if (storedProduct.getVariants() == null) {
            return;
        }

        // && binds tighter than ||, so a choice is needed when there is more than one variant, or
        // exactly one variant whose first selected option has a value. A single variant with no
        // selected options, or with an empty first value, is added directly.
        if (storedProduct.getVariants().size() > 1
                || storedProduct.getVariants().size() == 1
                && storedProduct.getVariants().get(0).getSelectedOptions() != null
                && storedProduct.getVariants().get(0).getSelectedOptions().size() > 0
                && !TextUtils.isEmpty(storedProduct.getVariants().get(0).getSelectedOptions().get(0).getValue())) {
            // a variant has to be chosen first
            EventBus.getDefault().post(new AddToCartEvent(storedProduct.getId(), position, args));
        } else if (storedProduct.isAvailableForSale()) {
            ProductVariant variant = storedProduct.getVariants().get(0);
            if (variant != null) {
                AppUtils.vibrate(context, -1L);
                String uuid = variant.getId();

                // Cart keys are the variant's encoded id. An existing line goes up by one, for
                // example from 2 to 3; a new line starts at 1.
                if (BelritoApplication.instance.getCart().get(uuid) != null) {

                    // update cart
                    int qt = BelritoApplication.instance.getCart().get(uuid);
                    // The analytics name is the product title followed by each option value after
                    // a dash: title "Shirt" with options Red and L gives "Shirt-Red-L".
                    StringBuilder variantInfoText = new StringBuilder();
                    for (VariantInfo variantInfo: variant.getSelectedOptions()) {
                        variantInfoText.append("-").append(variantInfo.getValue());
                    }
                    if (variant.getPrice() != null && !TextUtils.isEmpty(variant.getProductTitle())) {
                        long variantId;
                        try {
                            // The cart key is the Base64 global id, so decoding it and stripping
                            // the variant prefix gives the numeric id sent to analytics:
                            // ".../ProductVariant/55" becomes 55. The catch covers only the
                            // charset exception.
                            variantId = Long.parseLong(new String(Base64.decode(uuid, Base64.DEFAULT), "UTF-8").replace("gid://shopify/ProductVariant/", ""));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            variantId = 0L;
                        }
                        // Analytics events are sent only when the variant has both a price and a
                        // product title, and here they always report a quantity of 1.
                        AnalyticsTracker.getInstance().logFirebaseAddToCart(variantId + "", String.format("%s%s", variant.getProductTitle(), variantInfoText), variant.getPriceAmount(), 1);
                        AnalyticsTracker.getInstance().trackFacebookAddToCart(String.valueOf(variantId), String.format("%s%s", variant.getProductTitle(), variantInfoText), variant.getCurrencyCode(), variant.getPriceAmount());
                    }
                    BelritoApplication.instance.updateCart(uuid, qt + 1);
                } else {
                    // add to cart
                    StringBuilder variantInfoText = new StringBuilder();
                    for (VariantInfo variantInfo: variant.getSelectedOptions()) {
                        variantInfoText.append("-").append(variantInfo.getValue());
                    }
                    if (variant.getPrice() != null && !TextUtils.isEmpty(variant.getProductTitle())) {
                        long variantId;
                        try {
                            variantId = Long.parseLong(new String(Base64.decode(uuid, Base64.DEFAULT), "UTF-8").replace("gid://shopify/ProductVariant/", ""));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            variantId = 0L;
                        }
                        AnalyticsTracker.getInstance().logFirebaseAddToCart(variantId + "", String.format("%s%s", variant.getProductTitle(), variantInfoText), variant.getPriceAmount(), 1);
                        AnalyticsTracker.getInstance().trackFacebookAddToCart(String.valueOf(variantId), String.format("%s%s", variant.getProductTitle(), variantInfoText), variant.getCurrencyCode(), variant.getPriceAmount());
                    }
                    BelritoApplication.instance.updateCart(uuid, 1);
                    // CartUpdateEvent is posted only when a new line is added; raising the
                    // quantity of an existing line in the branch above posts nothing.
                    EventBus.getDefault().post(new CartUpdateEvent());
                }
                // The instant-cart dialog appears both for a new line and for a raised quantity.
                new DialogHelper(context).showInstantCartDialog();
            }
        } else {
            // A product that needs no choice but is not for sale is passed on as an
            // AddToCartEvent, the same as the choice case.
            EventBus.getDefault().post(new AddToCartEvent(storedProduct.getId(), position, args));
        }
    }

    /**
     * The button's alpha encodes its state and is compared exactly: 1 adds the selected variant,
     * 0.99 scrolls to and flashes fadeLayout, 0.98 opens the notify-me flow, and any other alpha
     * does nothing. Whatever code sets the alpha must use exactly these float values.
     */
    public static void handleAddToCartClick(final BelritoBaseActivity activity,
                                               final BelritoTextView addCartBtn,
                                               final Product currentProduct,
                                               @Nullable final BelritoTextView quantityTv,
                                               final RecyclerView variantRv,
                                               LottieAnimationView cartAnimView,
                                               @Nullable final NestedScrollView nestedSv,
                                               final Handler handler,
                                               @Nullable final FrameLayout fadeLayout,
                                               @Nullable final Integer posY) {

        // variantRv must carry a VariantAdapter. Its selectedVariant may be null, in which case
        // the product's first variant is used below.
        ProductVariant mSelectedVariant = ((VariantAdapter) variantRv.getAdapter()).selectedVariant;

        if (addCartBtn.getAlpha() == 1F) {

            AppUtils.vibrate(activity, -1L);

            int quantity = 1;

            if (quantityTv != null) {
                // quantityTv must hold an integer; text such as "" makes parseInt throw
                // NumberFormatException.
                quantity = Integer.parseInt(quantityTv.getText().toString());
            }

            // More options than AppConstants.MAX_VARIANT_OPTION_COUNT opens the variant chooser, unless this
            // already is the chooser. The result comes back under request code 700.
            if (currentProduct.getOptions() != null && currentProduct.getOptions().size() > AppConstants.MAX_VARIANT_OPTION_COUNT
                    && !(activity instanceof ChooseVariantActivity)) {
                // The chooser receives productId and amount as extras and returns its result to
                // this activity's onActivityResult under request code 700.
                Intent intent = new Intent(activity, ChooseVariantActivity.class);
                BundleBuilder bundle = new BundleBuilder();
                bundle.values.put("productId", currentProduct.getId());
                bundle.values.put("amount", quantity);
                intent.putExtras(bundle.build());
                activity.startActivityForResult(intent, 700);
            } else {
                if (mSelectedVariant == null) {
                    mSelectedVariant = currentProduct.getVariants().get(0);
                }

                String uuid = mSelectedVariant.getId();

                // An existing cart line grows by the chosen quantity (2 already in the cart plus 3
                // chosen gives 5), and quantityTv is set back to "1" afterwards.
                if (BelritoApplication.instance.getCart().get(uuid) != null) {

                    // update cart
                    int qt = BelritoApplication.instance.getCart().get(uuid);
                    StringBuilder variantInfoText = new StringBuilder();
                    for (VariantInfo variantInfo: mSelectedVariant.getSelectedOptions()) {
                        variantInfoText.append("-").append(variantInfo.getValue());
                    }
                    // add analytics events
                    if (mSelectedVariant.getPrice() != null && !TextUtils.isEmpty(mSelectedVariant.getProductTitle())) {
                        long variantId;
                        try {
                            variantId = Long.parseLong(new String(Base64.decode(uuid, Base64.DEFAULT), "UTF-8").replace("gid://shopify/ProductVariant/", ""));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            variantId = 0L;
                        }
                        // Analytics report the chosen quantity here, whereas
                        // addLoadedProductToCart always reports 1.
                        AnalyticsTracker.getInstance().logFirebaseAddToCart(variantId + "", String.format("%s%s", mSelectedVariant.getProductTitle(), variantInfoText), mSelectedVariant.getPriceAmount(), quantity);
                        AnalyticsTracker.getInstance().trackFacebookAddToCart(String.valueOf(variantId), String.format("%s%s", mSelectedVariant.getProductTitle(), variantInfoText), mSelectedVariant.getCurrencyCode(), mSelectedVariant.getPriceAmount());
                    }
                    BelritoApplication.instance.updateCart(uuid, qt + quantity);
                    cartAnimView.setVisibility(View.VISIBLE);
                    cartAnimView.playAnimation();
                    if (quantityTv != null) {
                        quantityTv.setText("1");
                    }
                    DialogHelper dialogHelper = new DialogHelper(activity);
                    dialogHelper.showInstantCartDialog();
                } else {
                    // add to cart
                    StringBuilder variantInfoText = new StringBuilder();
                    for (VariantInfo variantInfo: mSelectedVariant.getSelectedOptions()) {
                        variantInfoText.append("-").append(variantInfo.getValue());
                    }

                    // add analytics events
                    if (mSelectedVariant.getPrice() != null && !TextUtils.isEmpty(mSelectedVariant.getProductTitle())) {
                        long variantId;
                        try {
                            variantId = Long.parseLong(new String(Base64.decode(uuid, Base64.DEFAULT), "UTF-8").replace("gid://shopify/ProductVariant/", ""));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            variantId = 0L;
                        }
                        AnalyticsTracker.getInstance().logFirebaseAddToCart(variantId + "", String.format("%s%s", mSelectedVariant.getProductTitle(), variantInfoText), mSelectedVariant.getPriceAmount(), quantity);
                        AnalyticsTracker.getInstance().trackFacebookAddToCart(String.valueOf(variantId), String.format("%s%s", mSelectedVariant.getProductTitle(), variantInfoText), mSelectedVariant.getCurrencyCode(), mSelectedVariant.getPriceAmount());
                    }
                    BelritoApplication.instance.updateCart(uuid, quantity);
                    // Only this new-line branch posts CartUpdateEvent.
                    EventBus.getDefault().post(new CartUpdateEvent());

                    cartAnimView.setVisibility(View.VISIBLE);
                    if (quantityTv != null) {
                        quantityTv.setText("1");
                    }
                    cartAnimView.playAnimation();
                    DialogHelper dialogHelper = new DialogHelper(activity);
                    dialogHelper.showInstantCartDialog();
                }
            }
        } else if (addCartBtn.getAlpha() == 0.99F) {
            // When the scroll view, the target position and the layout are all given, the page
            // scrolls to posY first and the fade starts 200 ms later on handler, giving the smooth
            // scroll time to run. Without a scroll target, the layout fades at once.
            if (nestedSv != null && fadeLayout != null && posY != null) {
                nestedSv.smoothScrollTo(0, posY);
                handler.postDelayed(() -> fadeOutLayout(fadeLayout, activity), 200);
            } else if (fadeLayout != null) {
                fadeLayout.setBackgroundColor(activity.getResources().getColor(AppColors.base_gray_color));
                YoYo.AnimationComposer t = YoYo.with(Techniques.FadeOut);
                t.duration(500);
                t.playOn(fadeLayout);
            }
        } else if (addCartBtn.getAlpha() == 0.98F) {
            showNotifyMeDialog(activity, mSelectedVariant, currentProduct, false);
        }
    }

    /**
     * Tints the layout grey and fades it out over 500 ms, so it flashes briefly; this is the
     * delayed half of the 0.99-alpha case.
     */
    public static void fadeOutLayout(FrameLayout fadeLayout, BelritoBaseActivity activity) {
        fadeLayout.setBackgroundColor(activity.getResources().getColor(AppColors.base_gray_color));
        YoYo.AnimationComposer t = YoYo.with(Techniques.FadeOut);
        t.duration(500);
        t.playOn(fadeLayout);
    }

    /**
     * Either asks a guest for an email first or sends the inform-me request straight away. The
     * email dialog appears only when the "bis" integration is enabled, the user is a guest and
     * forceNotify is false. In every other case the request is sent at once with the email already
     * known.
     */
    public static void showNotifyMeDialog(Activity activity,
                                             @Nullable ProductVariant mSelectedVariant,
                                             Product currentProduct,
                                             boolean forceNotify) {
        // For a signed-in user the stored customer must exist, because its email is read without a
        // null check. A guest's email comes from preferences and may be "".
        String email = BelritoApplication.instance.loggedIn ? ApiHelper.getCustomer(Realm.getDefaultInstance()).getEmail() : BelritoApplication.instance.preferences.getString("email", "");

        if (mSelectedVariant == null) {
            // Without a chosen variant the product's first variant is used, so the request below
            // names a variant.
            mSelectedVariant = currentProduct.getVariants().get(0);
        }

        if (AppConfig.isIntegrationEnabled("bis") && !BelritoApplication.instance.loggedIn && !forceNotify) {

            DialogHelper dialogHelper = new DialogHelper(activity);
            androidx.appcompat.app.AlertDialog.Builder builder = new
                    androidx.appcompat.app.AlertDialog.Builder(
                    new ContextThemeWrapper(dialogHelper.context, AppStyles.DialogTheme));

            // The dialog reuses the gift-code layout: its code field becomes an email field below,
            // and its image becomes the back-in-stock icon.
            builder.setView(AppLayouts.layout_enter_gift);
            final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

            if (alertDialog.getWindow() != null && alertDialog.getWindow().getAttributes() != null) {
                alertDialog.getWindow().getAttributes().windowAnimations = AppStyles.DialogTheme;
            }

            alertDialog.setCancelable(false);
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.show();

            ImageView dialogImageView = (ImageView) alertDialog.findViewById(ResourceIds.giftDialogIv);
            // The field is prefilled with the saved guest email.
            String savedEmail = BelritoApplication.instance.preferences.getString("email", "");
            BelritoEditText emailEt = (BelritoEditText) alertDialog.findViewById(ResourceIds.gift_code_et);
            emailEt.setText(savedEmail);
            emailEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            emailEt.setSingleLine(true);

            emailEt.setTextColor(dialogHelper.context.getResources().getColor(AppColors.text_gray));
            emailEt.setHintTextColor(dialogHelper.context.getResources().getColor(AppColors.text_lgray));
            emailEt.requestFocus();

            // toggleSoftInput flips the soft keyboard's visibility, which opens it here because
            // the field was just focused while the keyboard was hidden.
            AppUtils.toggleKeyboard((Activity) dialogHelper.context);

            BelritoTextView positiveBtn = (BelritoTextView) alertDialog.findViewById(ResourceIds.gift_apply_btn);
            BelritoTextView negativeBtn = (BelritoTextView) alertDialog.findViewById(ResourceIds.gift_cancel_btn);

            ViewHelpers.applyFont(FontStyle.DEFAULT, dialogHelper.context, positiveBtn, dialogHelper.context);
            ViewHelpers.applyFont(FontStyle.DEFAULT, dialogHelper.context, negativeBtn, dialogHelper.context);

            View alphaView = alertDialog.findViewById(ResourceIds.alpha);
            alphaView.setVisibility(View.GONE);

            com.bumptech.glide.RequestManager imageLoader = com.bumptech.glide.Glide.with(dialogHelper.context);
            ViewHelpers.loadDrawable(AppDrawables.back_in_stok_icon, imageLoader, dialogImageView);

            emailEt.setHint(BelritoApplication.instance.getResources().getString(
                    AppStrings.product_detail_hint_inform_me_enter_email).toUpperCase());

            // Positive button
            ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                    AppStrings.write_review_action_button_title_submit, positiveBtn);

            ViewHelpers.setTextFromResource(BelritoApplication.instance.getResources(),
                    AppStrings.button_title_cancel, negativeBtn);

            DialogHelper.applyGreenButtonStyle(dialogHelper.context, positiveBtn);
            DialogHelper.applyRedButtonStyle(dialogHelper.context, negativeBtn);

            emailEt.addTextChangedListener(new EmailFieldWatcher(dialogHelper, emailEt));

            // An effectively final copy so the click lambda can capture it.
            ProductVariant selectedVariant = mSelectedVariant;
            // Submit passes the typed email field, the previously saved email, the variant, the
            // product and the dialog to dialogHelper.onEmailSaveClick.
            positiveBtn.setOnClickListener(v ->
                    dialogHelper.onEmailSaveClick(emailEt, savedEmail, selectedVariant, currentProduct, alertDialog, v));

            negativeBtn.setOnClickListener(v ->
                    dialogHelper.onDialogCancelHideKeyboard(emailEt, alertDialog, v));

        } else {
            // The NOTIFY_ME_CLICKED event needs a product title, and it reuses the tracker's
            // shared eventData the same way logout does.
            if (currentProduct != null && !TextUtils.isEmpty(currentProduct.getTitle())) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent eventData = tracker.eventData;
                eventData.action = AnalyticsEvent.Action.NOTIFY_ME_CLICKED.toString();
                eventData.category = AnalyticsEvent.Category.PRODUCT.toString();
                eventData.name = currentProduct.getTitle();
                eventData.value = null;
                tracker.sendEvent(eventData);
            }

            // The request identifies the device by its Android ID and the product and variant by
            // their encoded global ids, and adds the package name and the email. A guest's email
            // may be "" here when none was saved.
            InformMeDto informMeDto = new InformMeDto();
            informMeDto.deviceId = AppUtils.getAndroidId();
            if (mSelectedVariant != null) {
                informMeDto.productId = currentProduct.getId();
                informMeDto.variantId = mSelectedVariant.getId();
            } else if (currentProduct.getId() != null) {
                informMeDto.productId = currentProduct.getId();
            }
            informMeDto.packageName = BelritoApplication.instance.getPackageName();
            informMeDto.email = email;

            NotificationEndpointsApi notificationEndpointsApi = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            notificationEndpointsApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);

            try {
                notificationEndpointsApi.informMeAsync(informMeDto, new ApiCallback<Void>() {

                    // Shows a generic error dialog with a single OK button; the details of the
                    // ApiException are not shown.
                    private void showErrorAlert(Activity activity) {
                        DialogHelper dialogHelper = new DialogHelper(activity);

                        // show dialog
                        String title = BelritoApplication.instance.getResources().getString(AppStrings.application_alert_title_an_error_occurred).toUpperCase();
                        String message = BelritoApplication.instance.getResources().getString(AppStrings.ann_error_has_occured);
                        String positiveButtonTitle = BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
                        dialogHelper.showErrorDialog(title, message, positiveButtonTitle, null, false);
                    }

                    // Confirms the request with a dialog that uses the back-in-stock icon, falling
                    // back to info_icon if that id is null, and has one OK button that dismisses
                    // it. If the builder has no positive button after show(), the dialog is
                    // dismissed at once instead of staying open with no way to close it.
                    private void showNotifyAlert(Activity activity) {
                        DialogHelper dialogHelper = new DialogHelper(activity);

                        // show dialog
                        Integer resIcon = AppDrawables.back_in_stok_icon;
                        String title = BelritoApplication.instance.getResources().getString(AppStrings.product_detail_alert_title_inform_me_notification_request).toUpperCase();
                        String message = BelritoApplication.instance.getResources().getString(AppStrings.product_detail_alert_message_inform_me);
                        String positiveButtonTitle = BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
                        if (resIcon == null) {
                            resIcon = AppDrawables.info_icon;
                        }

                        dialogHelper.alertBuilder = new BelritoAlertDialogBuilder(dialogHelper.context, title, message, null, null, resIcon, -1);
                        BelritoAlertDialogBuilder alertBuilder = dialogHelper.alertBuilder;
                        alertBuilder.show();

                        if (alertBuilder != null && alertBuilder.positiveButton != null) {
                            dialogHelper.applyDialogFonts();
                            if (positiveButtonTitle == null) {
                                positiveButtonTitle = BelritoApplication.instance.getResources().getString(AppStrings.button_title_ok).toUpperCase();
                            }

                            dialogHelper.alertBuilder.positiveButton.setText(positiveButtonTitle.toUpperCase());
                            DialogHelper.applyGreenButtonStyle(dialogHelper.context, dialogHelper.alertBuilder.positiveButton);

                            dialogHelper.alertBuilder.positiveButton.setOnClickListener(v -> dialogHelper.dismissAndPostRunnableOther(null, v));

                            dialogHelper.alertBuilder.positiveButton.setVisibility(View.VISIBLE);
                        } else if (dialogHelper.alertBuilder != null) {
                            dialogHelper.alertBuilder.dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        // Views may only be touched on the UI thread, so both outcomes are posted
                        // there before any dialog is built.
                        activity.runOnUiThread(() -> showErrorAlert(activity));
                    }

                    @Override
                    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                        activity.runOnUiThread(() -> showNotifyAlert(activity));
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
    }

    /**
     * Returns 1 when the name is too long and 0 otherwise, with 18 characters as the limit. When
     * only one part is given, it is checked alone. When both are given, their lengths are added
     * without counting a space: a 9-character first name and a 10-character last name give 19, so
     * 1. Both null gives 0.
     */
    public static int exceedsLengthLimit(@Nullable String firstName, @Nullable String lastName, @Nullable Integer limit) {
        final int MAX_ALLOWED_CHARS = 18;

        if (firstName == null) {
            return lastName == null || lastName.length() <= MAX_ALLOWED_CHARS ? 0 : 1;
        } else if (lastName == null) {
            return firstName.length() <= MAX_ALLOWED_CHARS ? 0 : 1;
        } else {
            int totalChars = firstName.length() + lastName.length();
            int maxAllowedChars = MAX_ALLOWED_CHARS;

            if (totalChars > maxAllowedChars) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Looks up com.belrito.&lt;project&gt;.fragment.&lt;Project&gt;&lt;Name&gt;Fragment first,
     * then the Common and project variants in com.belrito.base.fragment.
     */
    public static Class findFragmentClass(@NonNull final String className, boolean strict, Context context) {
        try {

            String currentProject = BelritoApplication.instance.getProjectName();
            String projectPackage = "com.belrito." + currentProject;

            // For project "shop" and className "cart", the first candidate is
            // com.belrito.shop.fragment.ShopCartFragment. First letters are upper-cased with
            // Locale.US so the result does not depend on the device language.
            String fullClassName = currentProject.substring(0, 1).toUpperCase(Locale.US) + currentProject.substring(1) + className.substring(0, 1).toUpperCase(Locale.US) + className.substring(1) + "Fragment";
            return Class.forName(projectPackage + ".fragment." + fullClassName);
        } catch (ClassNotFoundException ex) {
            // continue to generic being used

            // search for generic
            String commonFragmentClassName = "Common" + className.substring(0, 1).toUpperCase() + className.substring(1) + "Fragment";
            try {
                // Second try, for the same example: com.belrito.base.fragment.CommonCartFragment.
                return Class.forName("com.belrito.base.fragment." + commonFragmentClassName);
            } catch (ClassNotFoundException ex1) {
                try {
                    String fullClassName = BelritoApplication.instance.getProjectName().substring(0, 1).toUpperCase(Locale.US) + BelritoApplication.instance.getProjectName().substring(1) + className.substring(0, 1).toUpperCase(Locale.US) + className.substring(1) + "Fragment";
                    // Third try: the project-prefixed name inside the base package, for example
                    // com.belrito.base.fragment.ShopCartFragment.
                    return Class.forName("com.belrito.base.fragment." + fullClassName);
                } catch (ClassNotFoundException ex2) {
                    // search for common base again
                    commonFragmentClassName = "Common" + className.substring(0, 1).toUpperCase() + className.substring(1) + "Fragment";
                    try {
                        return Class.forName("com.belrito.base.fragment." + commonFragmentClassName);
                    } catch (ClassNotFoundException ex3) {
                        ex3.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {

        }

        // Null means no candidate class exists, or the project name or className was empty so that
        // substring threw and the outer catch ended the search.
        return null;
    }

    /**
     * Looks up com.belrito.&lt;project&gt;.activity.&lt;Project&gt;&lt;Name&gt;Activity first,
     * then the Common and project variants in com.belrito.base.activity.
     */
    public static Class findActivityClass(@NonNull final String className, boolean strict) {
        try {

            String currentProject = BelritoApplication.instance.getProjectName();
            String projectPackage = "com.belrito." + currentProject;

            // Same search as findFragmentClass, but with the Activity suffix and the activity
            // packages: com.belrito.shop.activity.ShopCartActivity, then base CommonCartActivity,
            // then base ShopCartActivity.
            String fullClassName = currentProject.substring(0, 1).toUpperCase(Locale.US) + currentProject.substring(1) + className.substring(0, 1).toUpperCase(Locale.US) + className.substring(1) + "Activity";
            return Class.forName(projectPackage + ".activity." + fullClassName);
        } catch (ClassNotFoundException ex) {
            // continue to generic being used

            // search for generic
            String commonActivityClassName = "Common" + className.substring(0, 1).toUpperCase(Locale.US) + className.substring(1) + "Activity";
            try {
                return Class.forName("com.belrito.base.activity." + commonActivityClassName);
            } catch (ClassNotFoundException ex1) {
                String fullClassName = BelritoApplication.instance.getProjectName().substring(0, 1).toUpperCase(Locale.US) + BelritoApplication.instance.getProjectName().substring(1) + className.substring(0, 1).toUpperCase(Locale.US) + className.substring(1) + "Activity";
                try {
                    return Class.forName("com.belrito.base.activity." + fullClassName);
                } catch (ClassNotFoundException ex2) {
                    // search for common base again
                    commonActivityClassName = "Common" + className.substring(0, 1).toUpperCase(Locale.US) + className.substring(1) + "Activity";
                    try {
                        return Class.forName("com.belrito.base.activity." + commonActivityClassName);
                    } catch (ClassNotFoundException ex3) {
                        ex3.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {

        }

        return null;
    }

    /**
     * Runs the class search twice, once to test the result and once to instantiate it, then calls
     * the public no-argument constructor and attaches bundle when it is non-null. A class that is
     * found but is not a BaseFragment, or that has no public no-argument constructor, gives null
     * through the catch.
     */
    public static BaseFragment createFragment(@NonNull final String className, boolean strict, Context context, Bundle bundle) {
        if (findFragmentClass(className, strict, context) != null) {
            try {
                BaseFragment fragment = (BaseFragment) findFragmentClass(className, strict, context).getConstructor().newInstance();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                return fragment;
            } catch (Exception ex) {
                return null;
            }
        }

        return null;
    }

    /**
     * Instantiates through the public no-argument constructor. Any reflection failure, such as a
     * private constructor or one that throws, returns null. bundle is passed to setArguments even
     * when it is null.
     */
    public static BaseFragment createFragmentOfClass(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        try {
            Constructor<? extends BaseFragment> fragmentClassConstructor = fragmentClass.getConstructor();
            BaseFragment fragment = (BaseFragment) fragmentClassConstructor.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * apply writes to disk asynchronously, but the new value can be read at once through the same
     * preferences object. This "email" key holds the guest email used by chat, notify-me and
     * device registration.
     */
    public static void saveEmail(String email) {
        BelritoApplication.instance.preferences.edit().putString("email", email).apply();
    }

    /**
     * Keeps a single stored customer: an existing one is updated in place, otherwise a new one is
     * saved with id 1. Only non-empty names, phone and email overwrite stored values, but
     * shopifyId is always written, so passing null clears it. Both paths end with
     * subscribeFirebaseTopic, which re-registers the device with the new contact data.
     */
    public static Customer saveCustomer(String email, @Nullable String firstName, @Nullable String lastName,
                                        @Nullable String phone, @Nullable String shopifyId) {
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        if (customer != null) {
            // update the stored customer inside a transaction
            Realm.getDefaultInstance().beginTransaction();
            if (!TextUtils.isEmpty(firstName)) {
                customer.setFirstName(firstName);
            }
            if (!TextUtils.isEmpty(lastName)) {
                customer.setLastName(lastName);
            }
            if (!TextUtils.isEmpty(phone)) {
                customer.setPhone(phone);
            }
            if (!TextUtils.isEmpty(email)) {
                customer.setEmail(email);
            }
            customer.setShopifyId(shopifyId);
            Realm.getDefaultInstance().commitTransaction();
            subscribeFirebaseTopic();
            return customer;
        }

        // The new Customer is unmanaged, so its fields are set directly and ApiHelper.saveCustomer
        // is then given it to store.
        Customer newCustomer = new Customer();
        newCustomer.id = 1;
        if (!TextUtils.isEmpty(firstName)) {
            newCustomer.firstName = firstName;
        }
        if (!TextUtils.isEmpty(lastName)) {
            newCustomer.lastName = lastName;
        }
        if (!TextUtils.isEmpty(phone)) {
            newCustomer.phone = phone;
        }
        if (!TextUtils.isEmpty(email)) {
            newCustomer.email = email;
        }
        newCustomer.shopifyId = shopifyId;
        ApiHelper.saveCustomer(Realm.getDefaultInstance(), newCustomer);
        subscribeFirebaseTopic();
        return newCustomer;
    }

    /**
     * -1 selects the default duration of 100 ms. From Android O a VibrationEffect is required;
     * older versions take the duration directly. A device without a vibrator service does nothing.
     * Android requires the VIBRATE permission for these calls.
     */
    public static void vibrate(final Context context, long duration) {
        if (duration == -1) {
            duration = 100;
        }
        final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(duration);
            }
        }
    }

    /**
     * From LOLLIPOP_MR1 on, cookies are cleared asynchronously and flush persists the change.
     * Older versions go through CookieSyncManager, removing all cookies and session cookies and
     * then syncing. Every WebView in the app shares this one cookie store.
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }


    /**
     * True when there is an active network that reports itself as connected; this does not check
     * that the internet is actually reachable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing when the token is null, as it is for a view not yet attached to a window.
     */
    public static void hideKeyboardFromWindow(Activity activity, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(2, 0);
    }

    /**
     * Works only when some view has focus; with no focused view nothing happens. SHOW_FORCED keeps
     * the keyboard open until it is hidden explicitly.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * The drawable must be a GradientDrawable or the cast throws ClassCastException. The stroke
     * width is converted from dp (2 dp at 320 dpi gives 4 px), set on that same object, and the
     * object is returned. A drawable shared through resources changes everywhere it is used unless
     * mutate() was called on it first.
     */
    public static Drawable setDrawableStroke(Context context, Drawable drawable, int strokeColor, int strokeSizeDp) {
        GradientDrawable solidDrawable = (GradientDrawable) drawable;
        int strokeSize = AppUtils.dpToPx(context, strokeSizeDp);
        solidDrawable.setStroke(strokeSize, strokeColor);
        return drawable;
    }

    /**
     * Recolours in place the three drawable kinds that hold a single fill colour. Any other
     * drawable, such as a bitmap, is returned unchanged.
     */
    public static Drawable setDrawableColor(Drawable drawable, int color) {
        // Set a color.
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable)drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable)drawable).setColor(color);
        }
        return drawable;
    }

    /**
     * Applies the same recolouring to the view's current background; a null background or one of
     * another kind is left as it is.
     */
    public static void setViewBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        // Set a color.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(color);
        }
    }

    /**
     * densityDpi / 160 is the scale factor, because 160 dpi is Android's baseline density: 16 dp
     * on a 480 dpi screen gives 16 × 3 = 48 px, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.densityDpi / 160F));
        return px;
    }

    /**
     * Turns a price given as a String, Integer or other Number into display text. MZN gets its own
     * "#0.00" format with the symbol after the amount. Every other code uses the device locale's
     * currency format with two decimals, and may first be converted into the user's selected
     * currency. Any exception, such as an unknown or null currency code, returns "".
     */
    public static String formatCurrency(Object price, String currencyCode) {
        try {
            if ("MZN".equals(currencyCode)) {
                // For MZN, 1234.5 becomes "1234.50 MT". Commas are replaced afterwards, so a
                // device locale that uses a decimal comma still shows "1234.50".
                String formattedPrice = new DecimalFormat("#0.00").format(price instanceof String ? AppUtils.parseDoubleSafe((String) price) : price);
                String currencySymbol = "MT";

                try {
                    Currency currency = Currency.getInstance(currencyCode);
                    String currencySymbolMz = currency.getSymbol();

                    // The platform's symbol replaces "MT" only when it is something other than the
                    // code itself.
                    if (!currencySymbolMz.equals("MZN")) {
                        currencySymbol = currencySymbolMz;
                    }
                } catch (Exception ignored) {

                }

                return String.format("%s %s", formattedPrice, currencySymbol).replace(",", ".");
            } else {
                // default case
                NumberFormat formatter = NumberFormat.getCurrencyInstance(getDeviceLocale());
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(2);

                Currency currency = Currency.getInstance(currencyCode);
                formatter.setCurrency(currency);

                // Strings go through parseDoubleSafe, so an unreadable price is formatted as zero;
                // Integers become Doubles.
                Number receivedPrice = price instanceof String ? AppUtils.parseDoubleSafe((String) price) : price instanceof Integer ? Double.valueOf ((Integer) price) : (Number) price;

                // Conversion runs only when multi-market is not active and multi-currency is on,
                // and then only if the selected currency differs from the shop currency, compared
                // without regard to case.
                if (!AppUtils.hasMultipleMarkets() && AppConfig.isMultiCurrencyEnabled()) {
                    Locale en = new Locale("en");
                    if (!AppConfig.getSelectedCurrency().toLowerCase(en).equals(BelritoApplication.instance.shopCurrency.toLowerCase(en))) {
                        Currency shopneyMcCurrency = Currency.getInstance(AppConfig.getSelectedCurrency().toUpperCase(en));
                        formatter.setCurrency(shopneyMcCurrency);

                        // The stored rate multiplies the price, with 1 as its default: a price of
                        // 20.00 at rate 1.25 gives 25.00 in the selected currency. Here the price
                        // must be an Integer or a Double; any other Number type makes the cast
                        // throw, which ends in "".
                        float multiplier = BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 1F);
                        double receivedPriceDouble = receivedPrice instanceof Integer ?
                                Double.valueOf((Integer) receivedPrice)
                                : (Double) receivedPrice;
                        double converted = receivedPriceDouble * multiplier;
                        receivedPrice = converted;

                        // rounding rules and fraction digits of the selected currency
                        List<CurrencyRate.RoundingRule> currencyRules = null;
                        int currencyFractionDigits = 2;
                        if (AppConfig.getCurrencyRates() != null && AppConfig.getCurrencyRates().size() > 0) {
                            for(CurrencyRate currencyRate: AppConfig.getCurrencyRates()) {
                                if (currencyRate.code.toLowerCase().equals(AppConfig.getSelectedCurrency().toLowerCase(en))) {
                                    currencyRules = currencyRate.roundingRules;
                                    break;
                                }
                            }
                        }

                        if (AppConfig.getCurrencyRates() != null && AppConfig.getCurrencyRates().size() > 0) {
                            for(CurrencyRate currencyRate: AppConfig.getCurrencyRates()) {
                                if (currencyRate.code.toLowerCase().equals(AppConfig.getSelectedCurrency().toLowerCase(en))) {
                                    currencyFractionDigits = currencyRate.fractionDigits;
                                    break;
                                }
                            }
                        }

                        formatter.setMaximumFractionDigits(currencyFractionDigits);
                        formatter.setMinimumFractionDigits(currencyFractionDigits);

                        // When rules exist, AppConfig.roundPrice supplies the final amount and the
                        // number of decimals to show, and both replace the currency's own values.
                        if (currencyRules != null && currencyRules.size() > 0) {
                            RoundedPrice roundedPrice = AppConfig.roundPrice(converted, currencyRules, currencyFractionDigits);
                            receivedPrice = roundedPrice.price;
                            formatter.setMaximumFractionDigits(roundedPrice.fractionDigits);
                            formatter.setMinimumFractionDigits(roundedPrice.fractionDigits);
                        }
                    }
                }

                String priceText = formatter.format(receivedPrice);

                return priceText;
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Formats a medium date and a short time in the device's default locale and time zone. Null,
     * or a formatting error, gives "".
     */
    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        try {
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.SHORT).format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    @NonNull
    public static Storefront.MailingAddressInput toTrackingData(Object source) {
        // source must be a Storefront.MailingAddress, or the cast throws ClassCastException. Only non-null values are
        // copied, each turned into text with String.valueOf first.
        Storefront.MailingAddress profile = (Storefront.MailingAddress) source;
        Storefront.MailingAddressInput trackingData = new Storefront.MailingAddressInput();
        if (profile.getAddress1() != null) {
            trackingData.address1 = Input.value(String.valueOf(profile.getAddress1()));
        }
        if (profile.getAddress2() != null) {
            trackingData.address2 = Input.value(String.valueOf(profile.getAddress2()));
        }
        if (profile.getCity() != null) {
            trackingData.city = Input.value(String.valueOf(profile.getCity()));
        }
        if (profile.getCountry() != null) {
            trackingData.country = Input.value(String.valueOf(profile.getCountry()));
        }
        if (profile.getPhone() != null) {
            trackingData.phone = Input.value(String.valueOf(profile.getPhone()));
        }
        if (profile.getZip() != null) {
            trackingData.zip = Input.value(String.valueOf(profile.getZip()));
        }
        if (profile.getFirstName() != null) {
            trackingData.firstName = Input.value(String.valueOf(profile.getFirstName()));
        }
        if (profile.getLastName() != null) {
            trackingData.lastName = Input.value(String.valueOf(profile.getLastName()));
        }
        return trackingData;
    }

    /**
     * Downloads the text at params[0] on a background thread and hands it to the ResultCallback in
     * params[1] on the UI thread. The most recently fetched text is kept in result, which
     * onPostExecute passes on.
     */
    public static class UrlFetchTask extends AsyncTask<Object, Void, Object> {

        public String result;

        @Override
        public Object doInBackground(Object... params) {
            Object fetchObserver = null;
            try {
                String url = (String) params[0];
                ResultCallback observer = (ResultCallback) params[1];

                StringBuilder sb = new StringBuilder();
                URL js = new URL(url);
                // readLine drops line terminators, so the lines are joined with nothing between
                // them: two lines "a" and "b" arrive as "ab". Try-with-resources closes the reader
                // and the underlying stream even when reading fails.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(js.openStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine);
                }
                }
                result = sb.toString();
                // only a successful fetch is reported back
                fetchObserver = observer;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns null after any failure, so onPostExecute skips the callback and the caller
            // is never told.
            return fetchObserver;
        }

        @Override
        public void onPostExecute(Object fetchObserver) {
            // Runs on the UI thread after doInBackground has finished, and always reports true
            // together with the fetched text.
            if (fetchObserver != null) {
                ((ResultCallback) fetchObserver).onResult(true, result);
            }
        }
    }

    /**
     * AsyncTask.execute must be called from the UI thread, and tasks started this way run one at a
     * time on a shared serial executor, so a slow download delays later ones. The inner callback
     * forwards only the fetched text, always with true; a failed fetch never reaches callback.
     */
    public static void fetchUrl(String url, ResultCallback callback) {
        try {
            new UrlFetchTask().execute(url, new ResultCallback() {
                @Override
                public void onResult(boolean result, @Nullable Object... params) {
                    callback.onResult(true, params[0]);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns "" both when no pick-up was ever saved and after clearPickUpData has run.
     */
    public static String getSelectedPickUpHandle() {
        return BelritoApplication.instance.preferences.getString("selectedPickUpHandle", "");
    }

    /**
     * context must be an Activity. finishAffinity closes it together with every activity below it
     * in the same task that shares its affinity.
     */
    public static void finishAllActivities(Context context) {
        ((Activity) context).finishAffinity();
    }

    /**
     * Adds lang=<device language> when the "weglot" integration and translation are both on, using
     * '&' if the URL already has a query: "page?id=3" becomes "page?id=3&lang=de", and "page"
     * becomes "page?lang=de". Null or empty input gives ""; otherwise the URL is returned
     * unchanged.
     */
    public static String appendLanguageParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        return url + (AppConfig.isIntegrationEnabled("weglot") && AppConfig.isTranslationEnabled() ? (url.contains("?") ? "&" : "?") + "lang=" + AppUtils.getDeviceLocale().getLanguage() : "");
    }

    /**
     * Width in pixels from the default display's metrics, read through the window manager rather
     * than through the context's resources.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Height counterpart of getScreenWidth, read the same way.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Builds a spinner dialog on a transparent window but does not show it. It cannot be
     * cancelled, so Back does not close it, and the caller must show it and later dismiss it.
     */
    public static AlertDialog createProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(context,
                AppStyles.DialogAnimation));
        builder.setView(AppLayouts.dialog_progressbar);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Same as createProgressDialog, but with a layout that has no background, placed at the bottom
     * of the screen, and with no dimming, so the content above stays visible. addProductToCart
     * uses it while a product loads.
     */
    public static AlertDialog createBottomProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(context,
                AppStyles.DialogAnimation));
        builder.setView(AppLayouts.dialog_progressbar_without_bg);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // no dimmed background behind the dialog
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed attributes are written back to the window so that the bottom gravity takes
        // effect.
        window.setAttributes(attributes);
        return dialog;
    }

    /**
     * Infers the keyboard state from how much of the root view lies outside the visible frame.
     * With a 2000 px root whose visible part ends at 1200, 800 px are covered, which is more than
     * the 300 px threshold, so keyboardShown runs at once. Otherwise keyboardHidden runs 200 ms
     * later on a Handler of the calling thread.
     */
    public static void runOnKeyboardVisibility(View view, Runnable keyboardShown, Runnable keyboardHidden) {
        Rect visibleFrame = new Rect();
        view.getWindowVisibleDisplayFrame(visibleFrame);
        int rootHeight = view.getRootView().getHeight();
        // more than 15% of the screen covered means the keyboard is open
        if (rootHeight - visibleFrame.bottom > rootHeight * 0.15) {
            keyboardShown.run();
        } else {
            new Handler().postDelayed(keyboardHidden, 200L);
        }
    }

    /**
     * Shows an info dialog with the message from alertInfo and a single OK button, tinted with
     * alert_info, that closes it through DismissDialogListener.
     */
    public static void showInfoAlert(Context context, AlertInfo alertInfo) {
        BelritoAlertDialogBuilder builder = new BelritoAlertDialogBuilder(context,
                context.getString(AppStrings.alert_title_info).toUpperCase(), alertInfo.getMessage(), null, null,
                AppDrawables.alert_info, -1);
        builder.show();
        builder.positiveButton.setText(context.getString(AppStrings.button_title_ok).toUpperCase());
        builder.positiveButton.setBackgroundColor(context.getResources().getColor(AppColors.alert_info));
        builder.positiveButton.setOnClickListener(new DismissDialogListener(builder));
        builder.positiveButton.setVisibility(View.VISIBLE);
    }

    public static void showAppDisabledAlert(Activity activity) {
        // The activity must be a BelritoBaseActivity. Pressing OK closes every activity of the task
        // 500 ms later.
        new DialogHelper(activity).showErrorDialog(activity.getString(AppStrings.alert_title_warning).toUpperCase(),
                activity.getString(AppStrings.application_alert_message_disable),
                activity.getString(AppStrings.button_title_ok).toUpperCase(),
                () -> ((BelritoBaseActivity) activity).handler.postDelayed(() -> activity.finishAffinity(), 500L),
                false);
    }

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * The device ID from secure settings. This class uses it as the device id for guest chats,
     * notify-me requests, push registration and unregistration. From Android O its value differs
     * for each app signing key.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(BelritoApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Takes the label from the label resource or, when that id is 0, from the non-localized label.
     * NFD then splits accented letters into base letter plus mark, and the non-ASCII marks are
     * removed, so "Café Shop" becomes "Cafe Shop".
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        String normalizedApplicatioName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : BelritoApplication.instance.getResources().getString(stringId);
        return Normalizer.normalize(normalizedApplicatioName, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Asks the backend to delete this device's registration by Android ID. The result is only
     * logged, and any exception thrown while sending is swallowed.
     */
    public static void unregisterNotifications() {
        try {
            NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            api.apiClient.setAccessToken(BelritoApplication.instance.accessToken);

            api.deleteDeviceAsync(getAndroidId(), new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.i("unSubscribeNotification", "error " + e);
                }

                @Override
                public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.i("unSubscribeNotification", "success " + statusCode);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch(Exception ignore) {

        }
    }

    /**
     * Does nothing until app settings are stored. Otherwise it fetches the current push token
     * asynchronously and passes it to registerNotificationDevice, which reads the email and phone
     * at that later moment. A failed token fetch is only logged.
     */
    public static void subscribeFirebaseTopic() {
        if (ApiHelper.getAppSettings(Realm.getDefaultInstance()) == null) {
            return;
        }

        // fetch the instance id token and register the device with it
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        instanceId.getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            AppUtils.registerNotificationDevice(newToken);
            Log.i("subscribeFirebase", "success");
        }).addOnFailureListener(e -> Log.e("subscribeFirebase", "error: " + String.valueOf(e)));
    }

    /**
     * Registers this device for push messages once the backend token of the start is there; the
     * callback hands the push token on.
     */
    public static void registerPushToken(String accessToken, PushTokenCallback callback) {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        // Only a success listener is attached, so when the token fetch fails the callback is never
        // called.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(callback);
    }

    /**
     * Before the home screen opens: the analytics tracker is made again, so it reads the
     * integrations of the config just loaded.
     */
    public static void prepareLaunch() {
        AnalyticsTracker.instance = null;
    }

    /** The value URL-encoded (UTF-8), as the loyalty sign-up sends the email. */
    public static String encodeValue(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Reads versionName from the package manager's entry for this app's own package.
     */
    public static String getAppVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = BelritoApplication.instance.getPackageManager().getPackageInfo(BelritoApplication.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = pInfo.versionName;
        return version;
    }

    /**
     * Starts a VIEW intent for link exactly as given. If no app can handle it, startActivity
     * throws ActivityNotFoundException.
     */
    public static void openLink(Context ctx, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        ctx.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl = !url.startsWith("https://") && !url.startsWith("http://") ? "http://" + url : url;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(fullUrl));
        context.startActivity(intent);
    }

    /**
     * Chooses the integration-backed filter screen when a "search" integration exists, otherwise
     * the common one. categoryId, a non-empty filter list and the sort key are added only when
     * present, so the screen must treat a missing extra as unset. cornerType is always sent.
     */
    public static void openSearchFilter(Context context, String cornerType, @Nullable String categoryId,
                                        @Nullable ArrayList<SearchFilter> selectedFilterList,
                                        @Nullable SortOption selectedSortKey) {
        Intent intent;
        if (AppConfig.hasIntegration("search")) {
            intent = new Intent(context, IntegrationSearchFilterActivity.class);
        } else {
            intent = new Intent(context, CommonSearchFilterActivity.class);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            intent.putExtra("categoryId", categoryId);
        }
        if (selectedFilterList != null && selectedFilterList.size() > 0) {
            intent.putExtra("selectedFilterList", selectedFilterList);
        }
        if (selectedSortKey != null) {
            intent.putExtra("selectedSortKey", selectedSortKey);
        }
        intent.putExtra("cornerType", cornerType);
        context.startActivity(intent);
    }

    /**
     * A signed-in user goes to the chat list when chats are loaded, otherwise straight into a new
     * main chat. A guest needs both a saved email and loaded chats to reach the list; missing
     * either opens the login screen with type "main". The decision uses the chat list already in
     * memory, so loadChatList must have run for an up-to-date answer.
     */
    public static void openChatOrLogin(Context context) {
        if (BelritoApplication.instance.loggedIn) {
            if (BelritoApplication.instance.getChatList().size() > 0) {
                openChatList(context);
            } else {
                // open chat
                Intent intent = new Intent(context, MessageScreenActivity.class);
                intent.putExtra("type", "main");
                context.startActivity(intent);
            }
        } else if (TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))
                || BelritoApplication.instance.getChatList().size() < 1) {
            //open sign In
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("type", "main");
            context.startActivity(intent);
        } else {
            openChatList(context);
        }
    }

    public static void openChatList(Context context) {
        Intent intent = new Intent(context, ChatListScreen.class);
        context.startActivity(intent);
    }

    /**
     * Registers this device, or refreshes its registration, on the backend with its push token and
     * profile. Empty tokens and the "BLACKLISTED" marker are ignored. Failures are only logged,
     * and nothing is reported back to the caller.
     */
    public static void registerNotificationDevice(String newToken) {
        String appPackageName = BelritoApplication.instance.getPackageName();
        if (TextUtils.isEmpty(newToken)) {
            return;
        }
        // avoid black listed tokens
        if ("BLACKLISTED".equals(newToken)) {
            return;
        }

        NotificationEndpointsApi notificationEndpointsApi = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
        notificationEndpointsApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);

        // get email
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        // The email comes from the stored customer, else the saved guest email, else null, so an
        // empty string is never sent. The phone comes only from a stored customer.
        String email = customer != null ?
                customer.getEmail() : !TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", "")) ? BelritoApplication.instance.preferences.getString("email", "") : null;
        String phone = customer != null ? customer.getPhone() : null;
        String deviceId = AppUtils.getAndroidId();

        DeviceDto deviceDto = new DeviceDto();
        deviceDto.test = false;
        deviceDto.deviceId = deviceId;
        deviceDto.pushToken = newToken;
        deviceDto.packageName = appPackageName;
        deviceDto.phone = phone;
        deviceDto.email = email;
        deviceDto.appVersion = AppUtils.getAppVersion();
        deviceDto.model = android.os.Build.MODEL;

        String ip = "";
        try {
            // Takes the first non-loopback address whose text has no ':', which is an IPv4
            // address, since IPv6 text always contains colons. The labelled break leaves both
            // loops at the first match, and any failure leaves ip as "".
            interfaceLoop:
            for(NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for(InetAddress inetAddress: Collections.list(networkInterface.getInetAddresses())) {
                    if(!inetAddress.isLoopbackAddress()) {
                        String sAddr = inetAddress.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':')<0;

                        if(isIPv4) {
                            ip = sAddr;
                            break interfaceLoop;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        deviceDto.ip = ip;
        // The locale is sent as language-country, for example "en-US"; a locale without a country
        // gives "en-".
        deviceDto.locale = getDeviceLocale().getLanguage() + "-" + getDeviceLocale().getCountry();
        deviceDto.language =  getDeviceLocale().getLanguage();
        deviceDto.osVersion =  Build.VERSION.RELEASE;

        try {
            notificationEndpointsApi.registerDeviceAsync(deviceDto, new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.e("subscribeNotification", "error: " + String.valueOf(e));
                }

                @Override
                public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.i("subscribeNotification", "success " + statusCode);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch(Exception ignore) {

        }
    }

    public static void callPhone(final Activity activity, Runnable requestPermission, String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+number));
        // ACTION_CALL dials directly, so CALL_PHONE must be granted. Without it the number is kept
        // in pendingCallNumber and requestPermission runs instead of the call.
        final int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(callIntent);
        } else {
            pendingCallNumber = number;
            requestPermission.run();
        }
    }

    /**
     * Compares with "SHOPIFY", case-sensitively. Stored settings with a non-null platform are
     * required.
     */
    public static boolean isShopifyPlatform() {
        return ApiHelper.getAppSettings(Realm.getDefaultInstance()).getPlatform().equals("SHOPIFY");
    }

    /**
     * Returns an icon URL string or null. EMPTY gives null. ICON_SET builds a URL from a fixed
     * base for the icon folder plus the normal or selected icon name. CUSTOM returns the uploaded
     * icon's URL if it has one. Any other type, or a CUSTOM item without the requested icon, gives
     * null.
     */
    public static Object getMenuItemIcon(MenuItem menuItem, boolean selected) {
        if (menuItem.getIconType().equals("EMPTY")) {
            return null;
        }
        if (menuItem.getIconType().equals("ICON_SET")) {
            String url;
            if (!selected) {
                url = "https://storage.googleapis.com/example-prod-bucket/menu-icons/" + menuItem.getIconName();
            } else {
                url = "https://storage.googleapis.com/example-prod-bucket/menu-icons/" + menuItem.getSelectedIconName();
            }
            return url;
        }

        if (menuItem.getIconType().equals("CUSTOM")) {
            if (!selected) {
                if (menuItem.getIcon() != null && !TextUtils.isEmpty(menuItem.getIcon().getUrl())) {
                    return menuItem.getIcon().getUrl();
                }
            } else {
                if (menuItem.getSelectedIcon() != null && !TextUtils.isEmpty(menuItem.getSelectedIcon().getUrl())) {
                    return menuItem.getSelectedIcon().getUrl();
                }
            }
        }

        return null;
    }

    /**
     * For five device makers, matched case-insensitively on Build.MANUFACTURER, targets that
     * vendor's autostart or background-start screen by its explicit component. On other devices no
     * component is set. The intent is started only when queryIntentActivities finds a match, and
     * any other error, such as a refused start, is logged.
     */
    public static void openAutostartSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));
        }
    }

    /**
     * Null or empty gives CENTER, but an unrecognised value gives LEFT, so "JUSTIFY" becomes LEFT.
     * Matching is case-sensitive, so "center" also gives LEFT.
     */
    public static Integer getGravityFromAlignment(String alignment) {
        if (TextUtils.isEmpty(alignment)) {
            return Gravity.CENTER;
        }

        if (alignment.equals("LEFT")) {
            return Gravity.LEFT;
        } else if (alignment.equals("CENTER")) {
            return Gravity.CENTER;
        } else if (alignment.equals("RIGHT")){
            return Gravity.RIGHT;
        }

        return Gravity.LEFT;
    }

    /**
     * Sets the layout's orientation and the margins of typeTv. Vertical gives no margins. In
     * horizontal mode, horizontalGravity 2 puts marginPadding dp on the right, 0 puts it on the
     * left, and any other value leaves the margins unchanged. The layout params of typeTv must be
     * LinearLayout.LayoutParams, and new margins take effect at the next layout pass.
     */
    public static void applyOrientationMargins(Context context, int orientation, LinearLayout linearLayout,
                                                  BelritoTextView typeTv, int marginPadding,
                                                  int horizontalGravity) {
        linearLayout.setOrientation(orientation);

        if (orientation == LinearLayout.VERTICAL) {
            ((LinearLayout.LayoutParams) typeTv.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else if (horizontalGravity == 2) {
            ((LinearLayout.LayoutParams) typeTv.getLayoutParams()).setMargins(0, 0, AppUtils.dpToPx(context, marginPadding), 0);
        } else if (horizontalGravity == 0) {
            ((LinearLayout.LayoutParams) typeTv.getLayoutParams()).setMargins(AppUtils.dpToPx(context, marginPadding), 0, 0, 0);
        }
    }

    /**
     * Wraps the body html in a complete page. The head holds a viewport tag, the shop stylesheet
     * link, a web-font import, base styles that use the primary colour for links, and the decoded
     * custom CSS. Then come the body, a script that wraps every table, and the decoded extra HTML.
     * Stored settings are required.
     */
    public static String buildStyledHtml(String html) {
        AppSettings appSettings = ApiHelper.getAppSettings(Realm.getDefaultInstance());
        // An empty stylesheet URL still produces the link element, with an empty href.
        String stylesheetUrl = TextUtils.isEmpty(appSettings.getStylesheetUrl()) ? "" : appSettings.getStylesheetUrl();
        String customCss = "";
        // Custom CSS and extra HTML are stored Base64-encoded and decoded as UTF-8. Both are
        // inserted as raw markup, and the CSS text lands after the closing </style>, so it must
        // bring its own style tags.
        if (!TextUtils.isEmpty(appSettings.getCustomCss())) {
            try {
                customCss = new String(Base64.decode(appSettings.getCustomCss(), Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                customCss = "";
            }
        }

        String extraInfo ="";
        if (!TextUtils.isEmpty(appSettings.getExtraHtml())) {
            try {
                extraInfo = new String(Base64.decode(appSettings.getExtraHtml(), Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                extraInfo = "";
            }
        }

        // fontFileName goes into the font url, headerFontFamily into the css font-family
        String fontFileName = "Avenir";
        String headerFontFamily = "Avenir";
        String backupFontFamily = "serif";
        // Each theme type sets two names: the family name for the font URL, with '+' in place of
        // spaces, and the CSS family name, with spaces, so TYPE16 gives "PT+Sans" and 'PT Sans'.
        // Theme types without a case, such as TYPE2, TYPE4 and TYPE30, keep Avenir with a serif
        // fallback.
        switch (BelritoApplication.instance.getThemeType()) {
            case "TYPE1":
                fontFileName = "Alegreya+Sans+SC";
                headerFontFamily = "Alegreya Sans SC";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE3":
                fontFileName = "Comic+Neue";
                headerFontFamily = "Comic Neue";
                backupFontFamily = "cursive";
                break;
            case "TYPE5":
                fontFileName = "Helvetica";
                headerFontFamily = "Helvetica";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE6":
                fontFileName = "IBM+Plex+Sans";
                headerFontFamily = "IBM Plex Sans";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE7":
                fontFileName = "Karla";
                headerFontFamily = "Karla";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE8":
                fontFileName = "Lato";
                headerFontFamily = "Lato";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE9":
                fontFileName = "Montserrat";
                headerFontFamily = "Montserrat";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE10":
                fontFileName = "Mouse+Memoirs";
                headerFontFamily = "Mouse Memoirs";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE11":
                fontFileName = "Noto+Sans+JP";
                headerFontFamily = "Noto Sans JP";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE12":
                fontFileName = "Open+Sans";
                headerFontFamily = "Open Sans";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE13":
                fontFileName = "Oswald";
                headerFontFamily = "Oswald";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE14":
                fontFileName = "Palanquin";
                headerFontFamily = "Palanquin";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE15":
                fontFileName = "Poppins";
                headerFontFamily = "Poppins";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE16":
                fontFileName = "PT+Sans";
                headerFontFamily = "PT Sans";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE17":
                fontFileName = "Questrial";
                headerFontFamily = "Questrial";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE18":
                fontFileName = "Raleway";
                headerFontFamily = "Raleway";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE19":
                fontFileName = "Roboto";
                headerFontFamily = "Roboto";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE20":
                fontFileName = "Roboto+Condensed";
                headerFontFamily = "Roboto Condensed";
                backupFontFamily = "sans-serif";
                break;
            case "TYPE21":
                fontFileName = "Spectral";
                headerFontFamily = "Spectral";
                backupFontFamily = "sans-serif";
                break;
            default:
                break;
        }

        // Protocol-relative sources written as src="//host/..." are turned into https sources.
        // Other forms, such as single-quoted src attributes, are left as they are.
        if (html.contains("src=\"//")) {
            html = html.replace("src=\"//", "src=\"https://");
        }

        StringBuilder text = new StringBuilder();
        text.append("<html>\n" +
                "<head>\n" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "\t\n" +
                "\t<link rel=\"stylesheet\" href=\"");
        text.append(stylesheetUrl);
        text.append("\">\n" +
                "\n" +
                "\t<style> \n" +
                "\t@import url('https://fonts.googleapis.com/css?family=");
        text.append(fontFileName);
        text.append("');\n" +
                "\t\n" +
                "    body, html {\n" +
                "      font-family: \'");
        text.append(headerFontFamily);
        text.append("\', ");
        text.append(backupFontFamily);
        text.append(";\n" +
                "      color: #404040;\n" +
                "    }\n" +
                "    \n" +
                " body {\n" +
                "      padding:10px;\n" +
                "    }" +
                "    a {\n" +
                "\t  color: ");
        // The link colour is the stored primary colour, or the bundled primary_color when there
        // are no settings or the stored value is empty.
        String primaryColor = ApiHelper.getAppSettings(Realm.getDefaultInstance()) != null ? ApiHelper.getAppSettings(Realm.getDefaultInstance()).getPrimaryColor() : BelritoApplication.instance.getResources().getString(AppColors.primary_color);

        if (TextUtils.isEmpty(primaryColor)) {
            primaryColor = BelritoApplication.instance.getResources().getString(AppColors.primary_color);
        }
        text.append(primaryColor);
        text.append(";\n" +
                "    }\n" +
                "    \n" +
                "    iframe {\n" +
                "      display: block;\n" +
                "      width: auto;\n" +
                "      margin: 0 auto\n" +
                "    }\n" +
                "\n" +
                "    img {\n" +
                "      display: inline-block;\n" +
                "      height: auto;\n" +
                "      max-width: 100%;\n" +
                "      margin: 0 auto\n" +
                "    }\n" +
                "\n" +
                "    .pdp-details-heading {\n" +
                "      margin-top: 30px\n" +
                "    }\n" +
                "\n" +
                "    .video-wrapper, .videoWrapper {\n" +
                "      position: relative;\n" +
                "      overflow: hidden;\n" +
                "      max-width: 100%;\n" +
                "      padding-bottom: 56.25%;\n" +
                "      height: 0;\n" +
                "      height: auto;\n" +
                "      clear: both;\n" +
                "    }\n" +
                "\n" +
                "    .video-wrapper iframe, .videoWrapper iframe {\n" +
                "      position: absolute;\n" +
                "      top: 0;\n" +
                "      left: 0;\n" +
                "      width: 100%;\n" +
                "      height: 100%\n" +
                "    }\n" +
                "\n" +
                "    table td, table th {\n" +
                "    \tmin-width: 80px;\n" +
                "    }\n" +
                "</style>\n" +
                "\n");
        text.append(customCss);
        text.append( " \n" +
                "\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "\n" +
                "");

        text.append(html);
        // The script adds the table classes to every table and wraps it in a div with the class
        // table-responsive, which takes effect only if the linked stylesheet defines those
        // classes.
        text.append("\n" +
                "\n" +
                "\n" +
                "\n" +
                "</body>\n" +
                "\n" +
                "<script>\n" +
                "\tvar tables = document.getElementsByTagName('table');\n" +
                "\tfor(var i=0; i<tables.length; i++){\n" +
                "tables[i].className=tables[i].className + \" table table-bordered\";\n" +
                "\t\torg_html = tables[i].outerHTML;\n" +
                "new_html = \"<div class='table-responsive'>\" + org_html + \"</div>\";\n" +
                "tables[i].outerHTML = new_html;\n" +
                "\t}\n" +
                "</script>\n" +
                "\n" +
                "");
        // The extra HTML goes after the script, outside the body, just before </html>.
        text.append(extraInfo);
        text.append(" \n" +
                "\n" +
                "</html>\n" +
                "\n");

        return text.toString();
    }
}
