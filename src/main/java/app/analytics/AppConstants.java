/*
 * Holds app-wide numeric limits, status codes, an intent key and two string-backed enums whose
 * toString returns the stored string. Its static initializer runs on first use of the class and
 * reads BelritoApplication.instance, so that instance must already be set by then.
 */
package app.analytics;

import com.belrito.BelritoApplication;

public class AppConstants {

    /**
     * These fields are public static and not final, so any code can reassign them at runtime.
     */
    public static int SMALL_LIMIT = 500;
    public static int TINY_LIMIT = 200;
    public static int MEDIUM_LIMIT = 300;
    public static int LARGE_LIMIT = 600;
    public static int XLARGE_LIMIT = 600;
    public static int HUGE_LIMIT = 700;
    public static int MAX_LIMIT = 800;
    public static int MAX_PAGE_LIMIT = 900;
    public static int FLAG_ENABLED = 1;

    static {
        String splashPath = BelritoApplication.instance.getFilesDir() + "/splash";
    }

    public static String RATING_SUMMARY_KEY = "rating_summary";
    public static short STATUS_IDLE = 0;
    public static short STATUS_ACTIVE = 1;

    public static int MAX_VARIANT_OPTION_COUNT = 3;

    public enum CardType {
        VISA("visa"),
        MASTERCARD("mastercard"),
        AMEX("amex"),
        MAESTRO("maestro"),
        UNKNOWN("unknown");

        public String value;

        CardType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    public enum ProductListType {
        ALL_COLLECTION("allCollection"),
        /**
         * PRODUCT, ALL_PRODUCT and CATEGORY share the string "category", and FAVORITES and
         * RECENTLY_VIEWED share "itemList", so the string alone cannot tell these constants apart.
         */
        PRODUCT("category"),
        ALL_PRODUCT("category"),
        CATEGORY("category"),
        GALLERY("gallery"),
        ABOUT("company"),
        CONTACT("contact"),
        FAVORITES("itemList"),
        RECENTLY_VIEWED("itemList"),
        BASKET("basket"),
        MY_ORDER("order"),
        PAGE("page"),
        BLOG("blog"),
        SHOWCASE("showcase"),
        SHARE("share"),
        URL("url"),
        MY_ACCOUNT("profile");

        public String value;

        ProductListType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

}
