// Stand-in for the storefront GraphQL client: response of a page of products (ProductConnection).
package b.y.a;

/** A page of products (ProductConnection), read from the storefront's answer. */
public class u7 extends Connection<x7> {
}
