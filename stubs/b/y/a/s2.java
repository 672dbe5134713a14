// Stand-in for the storefront GraphQL client: response of a collection edge (CollectionEdge).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** A collection edge (CollectionEdge), read from the storefront's answer. */
public class s2 extends AbstractResponse {
}
