// Stand-in for the storefront GraphQL client: query builder for a product edge (ProductEdge).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a product edge (ProductEdge). */
public class y7 extends f_2<y7> {
    public y7(StringBuilder query) {
        super(query);
    }

    /** Selects the edge's product node. */
    public y7 d(f8 definition) {
        b("node");
        a.append('{');
        definition.a(new e8(a));
        a.append('}');
        return this;
    }
}
