// Stand-in for the storefront GraphQL client: query builder for a variant's presentment prices (ProductVariantPricePairConnection).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a variant's presentment prices (ProductVariantPricePairConnection). */
public class m8 extends f_2<m8> {
    public m8(StringBuilder query) {
        super(query);
    }
}
