// Stand-in for the storefront GraphQL client: query builder for the shop (Shop).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of the shop (Shop). */
public class d9 extends AbstractQuery<d9> {
    public d9(StringBuilder query) {
        super(query);
    }
}
