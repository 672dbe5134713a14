// Stand-in for the storefront GraphQL client: response of an order line item (OrderLineItem).
package b.y.a;

import b.y.b.a.a;

/** An order line item (OrderLineItem), read from the storefront's answer. */
public class OrderLineItem extends a {
    /** The variant bought, or null when it no longer exists. */
    public ProductVariant o() {
        return (ProductVariant) c("variant");
    }
}
