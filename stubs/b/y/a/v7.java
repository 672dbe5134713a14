// Stand-in for the storefront GraphQL client: query builder for a page of products (ProductConnection).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a page of products (ProductConnection). */
public class v7 extends AbstractQuery<v7> {
    public v7(StringBuilder query) {
        super(query);
    }
}
