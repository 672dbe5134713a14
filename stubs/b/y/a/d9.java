// Stand-in for the storefront GraphQL client: query builder for the shop (Shop).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of the shop (Shop). */
public class d9 extends f_2<d9> {
    public d9(StringBuilder query) {
        super(query);
    }
}
