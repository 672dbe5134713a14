// Stand-in for the storefront GraphQL client: query builder for paging state (PageInfo).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of paging state (PageInfo). */
public class i7 extends AbstractQuery<i7> {
    public i7(StringBuilder query) {
        super(query);
    }
}
