package app.shop.core.model;

import app.analytics.AppUtils;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A variant of a product, the unit that goes into the cart (by id). priceAmount is its price in
 * currencyCode, which getPrice shows in the currency chosen now (price when there is no amount).
 */
public class ProductVariant extends RealmObject {
    public String id;
    public String productTitle;
    public String price;
    public Double priceAmount;
    public String currencyCode;
    public boolean availableForSale;
    public Integer quantityAvailable;
    public RealmList<VariantInfo> selectedOptions;

    public String getId() {
        return id;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getPrice() {
        return priceAmount == null ? price : AppUtils.formatCurrency(priceAmount, currencyCode);
    }

    public Double getPriceAmount() {
        return priceAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public boolean isAvailable() {
        return availableForSale;
    }

    /** Null when the stock isn't tracked. */
    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public RealmList<VariantInfo> getSelectedOptions() {
        return selectedOptions;
    }

    /** The selected options, as the translations name them. */
    public RealmList<VariantInfo> getVariantInfos() {
        return selectedOptions;
    }

    /** The selected options, as the trackers name them. */
    public RealmList<VariantInfo> getOptionValues() {
        return selectedOptions;
    }
}
