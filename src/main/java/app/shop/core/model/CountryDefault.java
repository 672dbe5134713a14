package app.shop.core.model;

/**
 * The currency preselected for shoppers in one country (multi-currency setting
 * "country_specific_defaults").
 */
public class CountryDefault {
    public String country;
    public String currency;
}
