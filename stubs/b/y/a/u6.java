// Stand-in for the storefront GraphQL client: response of an order edge (OrderEdge).
package b.y.a;

import b.y.b.a.a;

/** An order edge (OrderEdge), read from the storefront's answer. */
public class u6 extends a {
    /** The order. */
    public Order l() {
        return (Order) c("node");
    }
}
