// Stand-in for the storefront GraphQL client: query builder for a node (Node); __typename is always selected, so the response tells the node's type.
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of a node (Node); __typename is always selected, so the response tells the node's type. */
public class o6 extends f_2<o6> {
    public o6(StringBuilder query) {
        super(query);
        b("__typename");
    }
}
