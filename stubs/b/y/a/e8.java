// Stand-in for the storefront GraphQL client: query builder for a product (Product); the id is always selected.
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a product (Product); the id is always selected. */
public class e8 extends f_2<e8> {
    public e8(StringBuilder query) {
        super(query);
        b("id");
    }
}
