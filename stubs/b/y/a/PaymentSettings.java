// Stand-in for the storefront GraphQL client: response of the shop's payment settings (PaymentSettings).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

import java.util.List;

/** The shop's payment settings (PaymentSettings), read from the storefront's answer. */
public class PaymentSettings extends AbstractResponse {
    /** The shop's own currency. */
    public c3 l() {
        return (c3) get("currencyCode");
    }

    /** The currencies prices can be shown in. */
    @SuppressWarnings("unchecked")
    public List<c3> m() {
        return (List<c3>) get("enabledPresentmentCurrencies");
    }
}
