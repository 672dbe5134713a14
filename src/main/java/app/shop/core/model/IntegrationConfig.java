package app.shop.core.model;

import com.belrito.BelritoApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;

/**
 * A third-party integration switched on for the app, as sent with the initial config: its type
 * (identifier, e.g. "loyalty", "review", "search") and its provider name (e.g. "loyaltylion",
 * "fb", "matomo", "weglot", "shopneymc"), with its settings. A stored integration is active
 * unless its setting "active" is "false". Lookups by key match either the type or the name,
 * ignoring case; the first match counts.
 *
 * The static helpers answer for the stored integrations. Settings read here: "fb" appId; "review"
 * sorting ("true"); "shopneymc" currencies (JSON list of {code, fractionDigits, countries:[{code}],
 * roundingRules:[{min, max, roundTo}]}) and country_specific_defaults; "search" siteId.
 */
public class IntegrationConfig extends RealmObject {
    public String name;
    public String identifier;
    public RealmList<IntegrationProperty> properties;

    /** The integration's type, e.g. "loyalty". */
    public String getType() {
        return identifier;
    }

    /** The provider name, e.g. "loyaltylion". */
    public String getName() {
        return name;
    }

    /** The stored integrations. */
    static List<IntegrationConfig> all() {
        return new RealmQuery<>(Realm.getDefaultInstance(), IntegrationConfig.class).findAll();
    }

    static IntegrationConfig find(String key) {
        if (key == null) {
            return null;
        }
        for (IntegrationConfig config : all()) {
            if (key.equalsIgnoreCase(config.identifier) || key.equalsIgnoreCase(config.name)) {
                return config;
            }
        }
        return null;
    }

    public static boolean hasIntegration(String key) {
        return find(key) != null;
    }

    /** Stored and not switched off by its setting "active". */
    public static boolean isIntegrationActive(String key) {
        IntegrationConfig config = find(key);
        return config != null && !"false".equalsIgnoreCase(getProperty(config, "active"));
    }

    /** The value of a setting of an integration, or null when either is missing. */
    public static String getProperty(String integration, String key) {
        return getProperty(find(integration), key);
    }

    private static String getProperty(IntegrationConfig config, String key) {
        if (config == null || config.properties == null) {
            return null;
        }
        for (IntegrationProperty property : config.properties) {
            if (property.key != null && property.key.equals(key)) {
                return property.value;
            }
        }
        return null;
    }

    public static String getFacebookAppId() {
        return getProperty("fb", "appId");
    }

    public static boolean isFirebaseEnabled() {
        return isIntegrationActive("firebase");
    }

    /** Language choice comes with the translation integration. */
    public static boolean isLanguageSelectionEnabled() {
        return isIntegrationActive("weglot");
    }

    public static boolean isReviewSortingEnabled() {
        return "true".equalsIgnoreCase(getProperty("review", "sorting"));
    }

    public static boolean isMultiCurrencyEnabled() {
        return isIntegrationActive("shopneymc");
    }

    /** The currency prices are shown in; the shop currency until one is chosen. */
    public static String getSelectedCurrency() {
        BelritoApplication application = BelritoApplication.instance;
        String shopCurrency = application.shopCurrency != null ? application.shopCurrency : "";
        return application.preferences.getString(SELECTED_CURRENCY, shopCurrency);
    }

    public static void setSelectedCurrency(String currency) {
        BelritoApplication.instance.preferences.edit().putString(SELECTED_CURRENCY, currency).commit();
    }

    /** The preference that keeps the chosen currency (the start-up load removes it). */
    static final String SELECTED_CURRENCY = "shopneyMCSelectedCurrencyCode";

    /** The currencies of the multi-currency setting, in their order there. */
    public static ArrayList<CurrencyConfig> getCurrencies() {
        ArrayList<CurrencyConfig> currencies = new ArrayList<>();
        JSONArray list = currencyList();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CurrencyConfig currency = new CurrencyConfig();
            currency.code = item.optString("code", null);
            JSONArray countries = item.optJSONArray("countries");
            if (countries != null) {
                currency.countries = new ArrayList<>();
                for (int j = 0; j < countries.length(); j++) {
                    JSONObject country = countries.optJSONObject(j);
                    if (country != null) {
                        CurrencyConfig.Country c = new CurrencyConfig.Country();
                        c.code = country.optString("code", "");
                        currency.countries.add(c);
                    }
                }
            }
            currencies.add(currency);
        }
        return currencies;
    }

    /** The rounding and digits of each currency of the multi-currency setting. */
    static List<CurrencyRate> getCurrencyRates() {
        List<CurrencyRate> rates = new ArrayList<>();
        JSONArray list = currencyList();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CurrencyRate rate = new CurrencyRate();
            rate.code = item.optString("code", "");
            rate.fractionDigits = item.optInt("fractionDigits", 2);
            rate.roundingRules = new ArrayList<>();
            JSONArray rules = item.optJSONArray("roundingRules");
            for (int j = 0; rules != null && j < rules.length(); j++) {
                JSONObject rule = rules.optJSONObject(j);
                if (rule != null) {
                    CurrencyRate.RoundingRule r = new CurrencyRate.RoundingRule();
                    r.min = rule.optDouble("min", 0);
                    r.max = rule.optDouble("max", 0);
                    r.roundTo = rule.optDouble("roundTo", 0);
                    rate.roundingRules.add(r);
                }
            }
            rates.add(rate);
        }
        return rates;
    }

    private static JSONArray currencyList() {
        String json = getProperty("shopneymc", "currencies");
        if (json != null) {
            try {
                return new JSONArray(json);
            } catch (JSONException ignored) {
            }
        }
        return new JSONArray();
    }
}
