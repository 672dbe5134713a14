// Stand-in for the storefront GraphQL client: response of the query root (QueryRoot).
package b.y.a;

import b.y.b.a.a;

import java.util.List;

/** The query root (QueryRoot), read from the storefront's answer. */
public class t8 extends a {
    /** node(id:) */
    public n6 m() {
        return (n6) c("node");
    }

    /** nodes(ids:), null for an id that was not found. */
    @SuppressWarnings("unchecked")
    public List<n6> n() {
        return (List<n6>) c("nodes");
    }

    /** shop */
    public Shop o() {
        return (Shop) c("shop");
    }
}
