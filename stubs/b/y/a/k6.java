// Stand-in for the storefront GraphQL client: query builder for an amount of money (MoneyV2).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of an amount of money (MoneyV2). */
public class k6 extends f_2<k6> {
    public k6(StringBuilder query) {
        super(query);
    }
}
