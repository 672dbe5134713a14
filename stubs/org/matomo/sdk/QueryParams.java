// Stand-in for the Matomo analytics SDK (its server can't be had here): the names of the values a
// tracking request carries (QueryParams).
package org.matomo.sdk;

public enum QueryParams {
    SITE_ID("idsite"),
    URL_PATH("url"),
    ACTION_NAME("action_name"),
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    EVENT_NAME("e_n"),
    EVENT_VALUE("e_v"),
    DOWNLOAD("download"),
    ORDER_ID("ec_id"),
    REVENUE("revenue"),
    ECOMMERCE_ITEMS("ec_items"),
    SUBTOTAL("ec_st"),
    TAX("ec_tx"),
    SHIPPING("ec_sh"),
    DISCOUNT("ec_dt");

    private final String key;

    QueryParams(String key) {
        this.key = key;
    }

    /** The parameter's name in the tracking request. */
    @Override
    public String toString() {
        return key;
    }
}
