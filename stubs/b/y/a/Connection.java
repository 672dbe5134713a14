// Stand-in for the storefront GraphQL client: a page of a list (the *Connection types).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

import java.util.List;

/** One page of a list: its edges and paging state. */
public class Connection<E> extends AbstractResponse {
    /** The edges of this page. */
    @SuppressWarnings("unchecked")
    public List<E> l() {
        return (List<E>) get("edges");
    }

    /** Whether there are pages before and after this one. */
    public h7 m() {
        return (h7) get("pageInfo");
    }
}
