// Stand-in for the storefront GraphQL client: a query call (QueryGraphCall), made by
// GraphClient.queryGraph.
package com.shopify.buy3;

/** A prepared storefront query. */
public interface QueryGraphCall extends GraphCall {
}
