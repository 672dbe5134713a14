// Stand-in for the storefront GraphQL client: query builder for a page of collections (CollectionConnection).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a page of collections (CollectionConnection). */
public class r2 extends AbstractQuery<r2> {
    public r2(StringBuilder query) {
        super(query);
    }
}
