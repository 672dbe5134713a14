// Stand-in for the storefront GraphQL client: response of the shop (Shop).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** The shop (Shop), read from the storefront's answer. */
public class Shop extends AbstractResponse {
    /** The shop's payment settings. */
    public PaymentSettings l() {
        return (PaymentSettings) get("paymentSettings");
    }
}
