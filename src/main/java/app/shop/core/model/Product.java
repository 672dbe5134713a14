package app.shop.core.model;

import app.analytics.AppUtils;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A product of the shop as stored for the screens. price is the compare-at price (shown struck
 * through, empty when the product isn't reduced) and salePrice the price that applies;
 * priceAmount and compareAtAmount are those prices as numbers in currencyCode, which the getters
 * show in the currency chosen now (AppUtils.formatCurrency). position is the product's place in
 * the list it was loaded with.
 */
public class Product extends RealmObject {
    public String id;
    public String title;
    public String handle;
    public String vendor;
    public String descriptionHtml;
    public String price;
    public String salePrice;
    public Double priceAmount;
    public Double compareAtAmount;
    public String currencyCode;
    public String imageUrl;
    public RealmList<ProductImage> images;
    public RealmList<ProductVariant> variants;
    public RealmList<ProductOption> options;
    public String onlineStoreUrl;
    public String dynamicLink;
    public boolean availableForSale;
    public boolean favorite;
    public boolean customizable;
    public int position;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        title = name;
    }

    public String getHandle() {
        return handle;
    }

    public String getVendor() {
        return vendor;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescription(String description) {
        descriptionHtml = description;
    }

    public String getPrice() {
        return compareAtAmount == null ? price : AppUtils.formatCurrency(compareAtAmount, currencyCode);
    }

    public String getSalePrice() {
        return priceAmount == null ? salePrice : AppUtils.formatCurrency(priceAmount, currencyCode);
    }

    public String getCompareAtPriceText() {
        return getPrice();
    }

    public String getPriceText() {
        return getSalePrice();
    }

    /** Null when the price is unknown. */
    public Double getPriceAmount() {
        return priceAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public RealmList<ProductImage> getImages() {
        return images;
    }

    public RealmList<ProductVariant> getVariants() {
        return variants;
    }

    public RealmList<ProductOption> getOptions() {
        return options;
    }

    public RealmList<ProductOption> getVariantOptions() {
        return options;
    }

    public RealmList<ProductOption> getVariantTypes() {
        return options;
    }

    public String getOnlineStoreUrl() {
        return onlineStoreUrl;
    }

    public String getUrl() {
        return onlineStoreUrl;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public boolean isAvailable() {
        return availableForSale;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isCustomizable() {
        return customizable;
    }

    public int getPosition() {
        return position;
    }
}
