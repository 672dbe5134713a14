// Stand-in for the storefront GraphQL client: query builder for a presentment price edge (ProductVariantPricePairEdge).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a presentment price edge (ProductVariantPricePairEdge). */
public class p8 extends AbstractQuery<p8> {
    public p8(StringBuilder query) {
        super(query);
    }
}
