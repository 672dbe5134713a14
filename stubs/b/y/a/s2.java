// Stand-in for the storefront GraphQL client: response of a collection edge (CollectionEdge).
package b.y.a;

import b.y.b.a.a;

/** A collection edge (CollectionEdge), read from the storefront's answer. */
public class s2 extends a {
}
