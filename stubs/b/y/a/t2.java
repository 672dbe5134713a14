// Stand-in for the storefront GraphQL client: query builder for a collection edge (CollectionEdge).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a collection edge (CollectionEdge). */
public class t2 extends f_2<t2> {
    public t2(StringBuilder query) {
        super(query);
    }
}
