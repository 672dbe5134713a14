// Stand-in for the storefront GraphQL client: the ProductCollectionSortKeys enum (sort orders of
// a collection's products).
package b.y.a;

/** How a collection's products are sorted; toString() gives the GraphQL name. */
public enum t7 {
    BEST_SELLING,
    COLLECTION_DEFAULT,
    CREATED,
    PRICE,
    TITLE,
    UNKNOWN_VALUE;

    /** The value for a GraphQL name; an unknown or null name gives UNKNOWN_VALUE. */
    public static t7 fromGraphQl(String name) {
        for (t7 key : values()) {
            if (key != UNKNOWN_VALUE && key.name().equals(name)) {
                return key;
            }
        }
        return UNKNOWN_VALUE;
    }
}
