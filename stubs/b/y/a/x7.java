// Stand-in for the storefront GraphQL client: response of a product edge (ProductEdge).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** A product edge (ProductEdge), read from the storefront's answer. */
public class x7 extends AbstractResponse {
    /** The edge's cursor, for the after argument of the next page. */
    public String l() {
        return (String) get("cursor");
    }
}
