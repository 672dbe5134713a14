// Stand-in for the storefront GraphQL client: query builder for a page of products (ProductConnection).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a page of products (ProductConnection). */
public class v7 extends f_2<v7> {
    public v7(StringBuilder query) {
        super(query);
    }
}
