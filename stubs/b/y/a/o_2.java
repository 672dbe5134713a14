// Stand-in for the storefront GraphQL client: a query call (QueryGraphCall), made by
// GraphClient.c(query) and run by enqueueing it.
package b.y.a;

/** A prepared storefront call. */
public interface o_2 {
}
