// Stand-in for the storefront GraphQL client: response of paging state (PageInfo).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** paging state (PageInfo), read from the storefront's answer. */
public class h7 extends AbstractResponse {
    public Boolean l() {
        return (Boolean) get("hasNextPage");
    }

    public Boolean m() {
        return (Boolean) get("hasPreviousPage");
    }
}
