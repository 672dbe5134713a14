// Stand-in for the storefront GraphQL client: response of the shop (Shop).
package b.y.a;

import b.y.b.a.a;

/** The shop (Shop), read from the storefront's answer. */
public class Shop extends a {
    /** The shop's payment settings. */
    public PaymentSettings l() {
        return (PaymentSettings) c("paymentSettings");
    }
}
