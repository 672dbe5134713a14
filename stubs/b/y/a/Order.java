// Stand-in for the storefront GraphQL client: response of an order (Order).
package b.y.a;

/** An order (Order), read from the storefront's answer. */
public class Order extends GraphObject {
    /** The selected page of the order's line items. */
    @SuppressWarnings("unchecked")
    public Connection<a7> n() {
        return (Connection<a7>) get("lineItems");
    }
}
