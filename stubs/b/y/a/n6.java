// Stand-in for the storefront GraphQL client: a node (Node), anything the storefront finds by id.
package b.y.a;

import b.y.b.a.d;

/** An object with a global id. */
public interface n6 {
    d getId();
}
