// Stand-in for the storefront GraphQL client: response of an order line item (OrderLineItem).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** An order line item (OrderLineItem), read from the storefront's answer. */
public class OrderLineItem extends AbstractResponse {
    /** The variant bought, or null when it no longer exists. */
    public ProductVariant o() {
        return (ProductVariant) get("variant");
    }
}
