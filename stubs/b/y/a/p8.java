// Stand-in for the storefront GraphQL client: query builder for a presentment price edge (ProductVariantPricePairEdge).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a presentment price edge (ProductVariantPricePairEdge). */
public class p8 extends f_2<p8> {
    public p8(StringBuilder query) {
        super(query);
    }
}
