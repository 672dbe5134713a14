package app.shop.core.model;

import com.shopify.buy3.Storefront;

/**
 * The order of a collection query: the collection sort key and whether it is reversed.
 */
public class SortSetting {
    public final Storefront.ProductCollectionSortKeys sortKey;
    public final boolean reverse;

    public SortSetting(Storefront.ProductCollectionSortKeys sortKey, boolean reverse) {
        this.sortKey = sortKey;
        this.reverse = reverse;
    }
}
