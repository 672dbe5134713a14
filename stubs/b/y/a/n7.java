// Stand-in for the storefront GraphQL client: query builder for the shop's payment settings (PaymentSettings).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of the shop's payment settings (PaymentSettings). */
public class n7 extends f_2<n7> {
    public n7(StringBuilder query) {
        super(query);
    }
}
