// Stand-in for the storefront GraphQL client: query builder for a product option (ProductOption).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a product option (ProductOption). */
public class a8 extends f_2<a8> {
    public a8(StringBuilder query) {
        super(query);
    }
}
