// Stand-in for the storefront GraphQL client: query builder for a page of collections (CollectionConnection).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a page of collections (CollectionConnection). */
public class r2 extends f_2<r2> {
    public r2(StringBuilder query) {
        super(query);
    }
}
