// Stand-in for the storefront GraphQL client: a node (Node), anything the storefront finds by id.
package b.y.a;

import com.shopify.graphql.support.ID;

/** An object with a global id. */
public interface n6 {
    ID getId();
}
