// Stand-in for the storefront GraphQL client: response of an amount of money (MoneyV2).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** An amount of money (MoneyV2), read from the storefront's answer. */
public class MoneyV2 extends AbstractResponse {
    /** The amount as decimal text, such as "19.99". */
    public String l() {
        return (String) get("amount");
    }

    public c3 m() {
        return (c3) get("currencyCode");
    }
}
