// Stand-in for the storefront GraphQL client: response of a page of collections (CollectionConnection).
package b.y.a;

/** A page of collections (CollectionConnection), read from the storefront's answer. */
public class q2 extends Connection<s2> {
}
