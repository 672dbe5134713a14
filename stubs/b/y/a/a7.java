// Stand-in for the storefront GraphQL client: response of an order line item edge (OrderLineItemEdge).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** An order line item edge (OrderLineItemEdge), read from the storefront's answer. */
public class a7 extends AbstractResponse {
    /** The line item. */
    public OrderLineItem l() {
        return (OrderLineItem) get("node");
    }
}
