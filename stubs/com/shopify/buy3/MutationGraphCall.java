// Stand-in for the storefront GraphQL client: a mutation call (MutationGraphCall), made by
// GraphClient.mutateGraph.
package com.shopify.buy3;

/** A prepared storefront mutation. */
public interface MutationGraphCall extends GraphCall {
}
