// Stand-in for the storefront GraphQL client: response of an amount of money (MoneyV2).
package b.y.a;

import b.y.b.a.a;

/** An amount of money (MoneyV2), read from the storefront's answer. */
public class MoneyV2 extends a {
    /** The amount as decimal text, such as "19.99". */
    public String l() {
        return (String) c("amount");
    }

    public c3 m() {
        return (c3) c("currencyCode");
    }
}
