package app.shop.core.model;

/**
 * A collection query of the start-up load: the products of collectionId, at most limit, in the
 * order of sort, for showcaseItem.
 */
public class ShowcaseRequest {
    public String collectionId;
    public int limit;
    public SortSetting sort;
    public ShowcaseItem showcaseItem;
}
