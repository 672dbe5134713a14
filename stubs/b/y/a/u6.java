// Stand-in for the storefront GraphQL client: response of an order edge (OrderEdge).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** An order edge (OrderEdge), read from the storefront's answer. */
public class u6 extends AbstractResponse {
    /** The order. */
    public Order l() {
        return (Order) get("node");
    }
}
