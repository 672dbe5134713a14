// Stand-in for the storefront GraphQL client: response of the query root (QueryRoot).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

import java.util.List;

/** The query root (QueryRoot), read from the storefront's answer. */
public class t8 extends AbstractResponse {
    /** node(id:) */
    public n6 m() {
        return (n6) get("node");
    }

    /** nodes(ids:), null for an id that was not found. */
    @SuppressWarnings("unchecked")
    public List<n6> n() {
        return (List<n6>) get("nodes");
    }

    /** shop */
    public Shop o() {
        return (Shop) get("shop");
    }
}
