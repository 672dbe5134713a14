// Stand-in for the storefront GraphQL client: response of a checkout line item edge (CheckoutLineItemEdge).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

/** A checkout line item edge (CheckoutLineItemEdge), read from the storefront's answer. */
public class w1 extends AbstractResponse {
}
