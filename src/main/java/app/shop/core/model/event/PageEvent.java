package app.shop.core.model.event;

/**
 * A sort chosen in the sort list: sortKey is the storefront sort key (a collection or a search
 * sort key) or a review sort type, ascending its direction.
 */
public class PageEvent {
    public final Object sortKey;
    public final boolean ascending;

    public PageEvent(Object sortKey, boolean ascending) {
        this.sortKey = sortKey;
        this.ascending = ascending;
    }
}
