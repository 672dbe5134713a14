// Stand-in for the storefront GraphQL client: query builder for an amount of money (MoneyV2).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of an amount of money (MoneyV2). */
public class k6 extends AbstractQuery<k6> {
    public k6(StringBuilder query) {
        super(query);
    }
}
