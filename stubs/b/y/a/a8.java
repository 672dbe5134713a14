// Stand-in for the storefront GraphQL client: query builder for a product option (ProductOption).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a product option (ProductOption). */
public class a8 extends AbstractQuery<a8> {
    public a8(StringBuilder query) {
        super(query);
    }
}
