// Stand-in for the storefront GraphQL client: query builder for a presentment price (ProductVariantPricePair).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a presentment price (ProductVariantPricePair). */
public class q8 extends AbstractQuery<q8> {
    public q8(StringBuilder query) {
        super(query);
    }
}
