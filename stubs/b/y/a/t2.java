// Stand-in for the storefront GraphQL client: query builder for a collection edge (CollectionEdge).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a collection edge (CollectionEdge). */
public class t2 extends AbstractQuery<t2> {
    public t2(StringBuilder query) {
        super(query);
    }
}
