// Stand-in for the storefront GraphQL client: a response object with an id; also the response
// type of storefront types that the code reads only by field name.
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;

/** A response object read by field name, with its id when it has one. */
public class GraphObject extends AbstractResponse implements n6 {
    @Override
    public ID getId() {
        return (ID) get("id");
    }
}
