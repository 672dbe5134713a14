package app.shop.core.model;

import b.y.a.t7;

/**
 * The order of a collection query: the collection sort key and whether it is reversed.
 */
public class SortSetting {
    public final t7 sortKey;
    public final boolean reverse;

    public SortSetting(t7 sortKey, boolean reverse) {
        this.sortKey = sortKey;
        this.reverse = reverse;
    }
}
