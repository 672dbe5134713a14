// Stand-in for the storefront GraphQL client: query builder for a product (Product); the id is always selected.
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a product (Product); the id is always selected. */
public class e8 extends AbstractQuery<e8> {
    public e8(StringBuilder query) {
        super(query);
        startField("id");
    }
}
