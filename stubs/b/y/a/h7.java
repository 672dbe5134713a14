// Stand-in for the storefront GraphQL client: response of paging state (PageInfo).
package b.y.a;

import b.y.b.a.a;

/** paging state (PageInfo), read from the storefront's answer. */
public class h7 extends a {
    public Boolean l() {
        return (Boolean) c("hasNextPage");
    }

    public Boolean m() {
        return (Boolean) c("hasPreviousPage");
    }
}
