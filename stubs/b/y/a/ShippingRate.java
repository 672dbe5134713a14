// Stand-in for the storefront GraphQL client: response of a shipping rate (ShippingRate).
package b.y.a;

import b.y.b.a.a;

/** A shipping rate (ShippingRate), read from the storefront's answer. */
public class ShippingRate extends a {
    /** The rate's title, such as "Standard". */
    public String n() {
        return (String) c("title");
    }
}
