// Stand-in for the storefront GraphQL client: response of an order line item edge (OrderLineItemEdge).
package b.y.a;

import b.y.b.a.a;

/** An order line item edge (OrderLineItemEdge), read from the storefront's answer. */
public class a7 extends a {
    /** The line item. */
    public OrderLineItem l() {
        return (OrderLineItem) c("node");
    }
}
