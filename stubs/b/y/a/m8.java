// Stand-in for the storefront GraphQL client: query builder for a variant's presentment prices (ProductVariantPricePairConnection).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a variant's presentment prices (ProductVariantPricePairConnection). */
public class m8 extends AbstractQuery<m8> {
    public m8(StringBuilder query) {
        super(query);
    }
}
