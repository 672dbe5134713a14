// Stand-in for the storefront GraphQL client: query builder for a node (Node); __typename is always selected, so the response tells the node's type.
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a node (Node); __typename is always selected, so the response tells the node's type. */
public class o6 extends AbstractQuery<o6> {
    public o6(StringBuilder query) {
        super(query);
        startField("__typename");
    }
}
