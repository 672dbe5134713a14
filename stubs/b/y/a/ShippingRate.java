// Stand-in for the storefront GraphQL client: response of a shipping rate (ShippingRate).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** A shipping rate (ShippingRate), read from the storefront's answer. */
public class ShippingRate extends AbstractResponse {
    /** The rate's title, such as "Standard". */
    public String n() {
        return (String) get("title");
    }
}
