package app.shop.core.model;

/**
 * The order of a collection query: the storefront sort key and whether it is reversed.
 */
public class SortSetting {
    public final Object sortKey;
    public final boolean reverse;

    public SortSetting(Object sortKey, boolean reverse) {
        this.sortKey = sortKey;
        this.reverse = reverse;
    }
}
