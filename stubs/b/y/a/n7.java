// Stand-in for the storefront GraphQL client: query builder for the shop's payment settings (PaymentSettings).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of the shop's payment settings (PaymentSettings). */
public class n7 extends AbstractQuery<n7> {
    public n7(StringBuilder query) {
        super(query);
    }
}
