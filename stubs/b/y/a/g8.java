// Stand-in for the storefront GraphQL client: the ProductSortKeys enum (sort orders of the shop's
// products and of a search).
package b.y.a;

/** How the shop's products are sorted; toString() gives the GraphQL name. */
public enum g8 {
    BEST_SELLING,
    CREATED_AT,
    PRICE,
    RELEVANCE,
    TITLE
}
