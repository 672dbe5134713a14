package app.shop.core.model;

import java.util.List;

/**
 * How prices converted into a currency of the multi-currency setting "currencies" are shown: the
 * number of fraction digits and the rounding rules.
 */
public class CurrencyRate {
    public String code;
    public List<RoundingRule> roundingRules;
    public int fractionDigits;

    /**
     * Applies to converted prices from min (inclusive) up to max (exclusive; 0 means no limit).
     * A roundTo below 1 replaces the fraction (12.34 with 0.99 gives 12.99); a roundTo of 1 or more
     * rounds up to a multiple of it (1234 with 10 gives 1240).
     */
    public static class RoundingRule {
        public double min;
        public double max;
        public double roundTo;
    }
}
