// Stand-in for the storefront GraphQL client: query builder for a presentment price (ProductVariantPricePair).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a presentment price (ProductVariantPricePair). */
public class q8 extends f_2<q8> {
    public q8(StringBuilder query) {
        super(query);
    }
}
