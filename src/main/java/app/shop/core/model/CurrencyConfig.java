package app.shop.core.model;

import java.util.List;

/**
 * A currency of the multi-currency setting "currencies" with the countries it is preselected for.
 */
public class CurrencyConfig {
    public String code;
    public List<Country> countries;

    /** A country, by its ISO code. */
    public static class Country {
        public String code;
    }
}
