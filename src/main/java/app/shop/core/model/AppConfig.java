/*
 * Holds the shop configuration as one Realm object and exposes it in two ways. Instance getters
 * often map an interface name onto a differently named field, and several are aliases that read
 * the same field. Static helpers either delegate to IntegrationConfig or, for languages, read the
 * stored config through current(), which opens the default Realm on the calling thread. roundPrice
 * is pure arithmetic on its arguments and touches no stored state.
 */
package app.shop.core.model;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;

/**
 * The app's configuration from the initial config, as the start-up load stores it. Only one is
 * kept: id stays 0, so each new config replaces the last. The screens read it through the getters
 * (also as AppSettings); the static helpers answer feature questions from the stored config and
 * the stored integrations (see IntegrationConfig for the settings they read).
 */
public class AppConfig extends RealmObject implements AppSettings {
    public int id;
    public String shopName;
    public String shopUrl;
    public CacheConfig clearCache;
    public RealmList<AppLanguage> languages;
    public String defaultLanguageCode;
    public Date createdAt;
    public Date updatedAt;
    public AppLanguage defaultLanguage;
    public ForceUpdateConfig forceUpdate;
    public RealmList<AppMessage> messages;
    public String primaryColor;
    public String backgroundColor;
    public String headerColor;
    public String footerColor;
    public String theme;
    public String themeVersion;
    public String appId;
    public String platform;
    public boolean searchEnabled;
    public boolean wishlistEnabled;
    public boolean newsletterEnabled;
    public String contactEmail;
    public String headerLogoUrl;
    public String footerText;
    public String splashText;
    public String welcomeText;
    public String aboutText;
    public String splashImageUrl;
    /**
     * Unlike the other flags this one is boxed, so it is null when the config leaves it unset, and
     * unboxing it without a null check throws NullPointerException.
     */
    public Boolean guestCheckout;
    public boolean reviewsEnabled;
    public String shopId;
    public String supportPhone;
    public String menuIcon;
    public String chatIcon;
    public String cartIcon;
    public String buttonTextColor;
    public String buttonColor;
    public String privacyText;
    public RealmList<PolicyItem> policies;
    public int productsPerPage;
    public boolean showVendor;
    public long cacheDuration;
    public boolean showSku;
    public String imageOption;
    public boolean showDiscountBadge;
    public String currencyFormat;
    public boolean quickAddEnabled;
    public String categoryLayout;
    public String productLayout;
    public String menuLayout;
    public String cartNote;
    public String badgeColor;
    public String badgeTextColor;
    public boolean showStock;
    public String checkoutType;
    public String successColor;
    public String successTextColor;
    public String errorColor;
    public String errorTextColor;
    public boolean showReviews;
    public boolean published;
    public boolean shopifyApp;
    public String font;
    public SizeGuideConfig sizeGuide;
    public boolean showShare;
    public boolean showRelated;
    public boolean showZoom;
    public boolean showFilters;
    public boolean showSort;
    public boolean showBrand;
    public boolean debugEnabled;
    public boolean showSearchBar;
    public String bannerText;
    public String bannerColor;
    public String bannerLink;
    public boolean showTax;
    public String stylesheetUrl;
    public String customCss;
    public String extraHtml;
    public String scrollTarget;
    public boolean dynamicLinkEnabled;
    public boolean orderDialogDisabled;

    /** The stored config, or null before the first load. */
    static AppConfig current() {
        // findFirst returns null when no config is stored. Realm must already be initialised with
        // a default configuration, and the object returned is confined to the calling thread's
        // Realm.
        return new RealmQuery<>(Realm.getDefaultInstance(), AppConfig.class).findFirst();
    }

    @Override
    public String getAppName() {
        return shopName;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    /**
     * getAppKey and getAppId are aliases, and both return appId.
     */
    public String getAppKey() {
        return appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The shop's host name, e.g. "shop.example" for "https://shop.example/". */
    public String getDomain() {
        if (shopUrl == null) {
            return null;
        }
        String domain = shopUrl.replaceFirst("^[a-zA-Z]+://", "");
        int slash = domain.indexOf('/');
        return slash < 0 ? domain : domain.substring(0, slash);
    }

    public String getLogoUrl() {
        return headerLogoUrl;
    }

    @Override
    public String getPrimaryColor() {
        return primaryColor;
    }

    /** The accent of buttons. */
    @Override
    public String getSecondaryColor() {
        return buttonColor;
    }

    /** The text colour on buttons in the accent colour. */
    @Override
    public String getTextColor() {
        return buttonTextColor;
    }

    @Override
    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public String getBadgeColor() {
        return badgeColor;
    }

    @Override
    public String getCustomBadgeColor() {
        // Returns badgeTextColor, not a second background colour for badges.
        return badgeTextColor;
    }

    /** Confirming buttons use the success colours. */
    @Override
    public String getPrimaryButtonColor() {
        return successColor;
    }

    @Override
    public String getPrimaryButtonTitleColor() {
        return successTextColor;
    }

    /** Cancelling buttons use the error colours. */
    @Override
    public String getSecondaryButtonColor() {
        return errorColor;
    }

    @Override
    public String getSecondaryButtonTitleColor() {
        return errorTextColor;
    }

    @Override
    public String getCustomFont() {
        return font;
    }

    @Override
    public String getStylesheetUrl() {
        return stylesheetUrl;
    }

    @Override
    public String getCustomCss() {
        return customCss;
    }

    @Override
    public String getExtraHtml() {
        return extraHtml;
    }

    public String getScrollTarget() {
        return scrollTarget;
    }

    /** The page size of product lists. */
    @Override
    public int getProductsPerPage() {
        return productsPerPage;
    }

    /** True when checkout runs on the shop's web checkout rather than natively. */
    @Override
    public boolean isWebCheckout() {
        // Any checkoutType other than NATIVE, in any letter case, counts as web checkout. So null
        // or "web" give true, and "native" gives false.
        return !isNativeCheckout();
    }

    public boolean isNativeCheckout() {
        // The literal sits on the left, so a null checkoutType yields false instead of throwing.
        return "NATIVE".equalsIgnoreCase(checkoutType);
    }

    /** Shopify shops can sell in several markets. */
    @Override
    public boolean isMultiMarketEnabled() {
        return shopifyApp;
    }

    @Override
    public boolean isInstantCartEnabled() {
        // isInstantCartEnabled and isQuickAddEnabled both read quickAddEnabled, so they always
        // agree.
        return quickAddEnabled;
    }

    public boolean isQuickAddEnabled() {
        return quickAddEnabled;
    }

    public boolean isChatEnabled() {
        // Chat counts as enabled whenever chatIcon is non-null, an empty string included.
        return chatIcon != null;
    }

    public boolean isDynamicLinkEnabled() {
        return dynamicLinkEnabled;
    }

    public boolean isOrderDialogDisabled() {
        return orderDialogDisabled;
    }

    public boolean isVendorVisible() {
        return showVendor;
    }

    public boolean isShowVendor() {
        return showVendor;
    }

    public boolean isRecommendedProductsEnabled() {
        return showRelated;
    }

    /**
     * The result is boxed from the primitive showStock, so it is never null.
     */
    public Boolean isSoldOutEnabled() {
        return showStock;
    }

    @Override
    public void setDefaultLanguage(String languageCode) {
        // Only defaultLanguageCode is set, and the defaultLanguage object is left as it was. On a
        // managed config this write has to run inside a Realm write transaction.
        defaultLanguageCode = languageCode;
    }

    public static boolean hasIntegration(String key) {
        return IntegrationConfig.hasIntegration(key);
    }

    public static boolean isIntegrationActive(String key) {
        return IntegrationConfig.isIntegrationActive(key);
    }

    /**
     * This is an alias of isIntegrationActive, not of hasIntegration, so it asks whether the
     * integration is active rather than whether it exists.
     */
    public static boolean isIntegrationEnabled(String key) {
        return IntegrationConfig.isIntegrationActive(key);
    }

    public static String getIntegrationValue(String integration, String key) {
        return IntegrationConfig.getProperty(integration, key);
    }

    public static String getIntegrationSetting(String integration, String key) {
        return IntegrationConfig.getProperty(integration, key);
    }

    public static String getFacebookAppId() {
        return IntegrationConfig.getFacebookAppId();
    }

    public static boolean isFirebaseActive() {
        return IntegrationConfig.isFirebaseEnabled();
    }

    /**
     * The fixed-key helpers use different checks: isZakekeActive and isTranslationEnabled test
     * isIntegrationActive, while isLoyaltyEnabled below only tests hasIntegration.
     */
    public static boolean isZakekeActive() {
        return IntegrationConfig.isIntegrationActive("zakeke");
    }

    public static boolean isLoyaltyEnabled() {
        return IntegrationConfig.hasIntegration("loyalty");
    }

    public static boolean isTranslationEnabled() {
        return IntegrationConfig.isIntegrationActive("weglot");
    }

    public static boolean isLanguageSelectionEnabled() {
        return IntegrationConfig.isLanguageSelectionEnabled();
    }

    /** The shop itself is localized when its config lists more than one language. */
    public static boolean isStoreLocalizationEnabled() {
        // For example, a config with languages [en, de] gives true. One language, a null list or
        // no stored config at all gives false, because getLanguages then returns an empty list.
        return getLanguages().size() > 1;
    }

    public static boolean isLocaleEnabled() {
        return isStoreLocalizationEnabled();
    }

    /** The shop's languages from the stored config. */
    public static List<AppLanguage> getLanguages() {
        AppConfig config = current();
        // Returns the stored RealmList itself, so it is live and confined to the calling thread
        // like the config. The fallback Collections.emptyList() rejects any add.
        return config != null && config.languages != null ? config.languages : Collections.emptyList();
    }

    public static boolean isMultiCurrencyEnabled() {
        return IntegrationConfig.isMultiCurrencyEnabled();
    }

    public static boolean isShopneyMultiCurrencyEnabled() {
        return IntegrationConfig.isMultiCurrencyEnabled();
    }

    public static String getSelectedCurrency() {
        return IntegrationConfig.getSelectedCurrency();
    }

    public static String getShopneyCurrency() {
        return IntegrationConfig.getSelectedCurrency();
    }

    public static List<CurrencyRate> getCurrencyRates() {
        return IntegrationConfig.getCurrencyRates();
    }

    /**
     * Rounds a converted price by the first rule whose range holds it (see
     * CurrencyRate.RoundingRule); without one the price is kept with the given digits.
     */
    public static RoundedPrice roundPrice(double price, List<CurrencyRate.RoundingRule> rules, int fractionDigits) {
        // Rules are tried in list order and the first that fits wins, so where ranges overlap the
        // order decides. A rule is skipped when price is below min, when max is positive and price
        // reaches it (a max of 0 or less means no upper bound), or when roundTo is not positive. A
        // null list throws.
        for (CurrencyRate.RoundingRule rule : rules) {
            if (price < rule.min || (rule.max > 0 && price >= rule.max) || rule.roundTo <= 0) {
                continue;
            }
            // A roundTo below 1 sets the cents the price ends in. With roundTo 0.99, price 12.30
            // gives 12 + 0.99 = 12.99, which is not below 12.30, so the result is 12.99. Price
            // 12.995 gives 12.99, which is below the price, so the result is 13.99.
            if (rule.roundTo < 1) {
                double rounded = Math.floor(price) + rule.roundTo;
                return new RoundedPrice(rounded < price ? rounded + 1 : rounded, fractionDigits);
            }
            // A roundTo of 1 or more rounds up to its next multiple. With roundTo 5, price 12.3
            // gives ceil(2.46) = 3, so 15 with 0 fraction digits because 5 is whole. With roundTo
            // 2.5, price 6 gives ceil(2.4) = 3, so 7.5 with fractionDigits kept.
            double rounded = Math.ceil(price / rule.roundTo) * rule.roundTo;
            return new RoundedPrice(rounded, rule.roundTo == Math.floor(rule.roundTo) ? 0 : fractionDigits);
        }
        // No rule fits, including the case of an empty list, so the price is returned unchanged
        // with the caller's fractionDigits.
        return new RoundedPrice(price, fractionDigits);
    }

    /** The search integration answers through its suggest API when it has a site id. */
    public static boolean useSuggestApi() {
        // getSiteId is read twice, each time through IntegrationConfig. An empty site id gives
        // false just as a missing one does.
        return IntegrationConfig.hasIntegration("search") && getSiteId() != null && !getSiteId().isEmpty();
    }

    public static boolean useLegacySearch() {
        // This is true whenever the search integration exists, so it is also true when
        // useSuggestApi is. The two checks overlap, so a caller that prefers the suggest API must
        // test useSuggestApi first.
        return IntegrationConfig.hasIntegration("search");
    }

    public static String getSiteId() {
        return IntegrationConfig.getProperty("search", "siteId");
    }
}
