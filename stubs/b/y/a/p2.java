// Stand-in for the storefront GraphQL client: response of a collection (Collection).
package b.y.a;

/** A collection (Collection), read from the storefront's answer. */
public class p2 extends GraphObject {
    /** The selected page of the collection's products. */
    public u7 l() {
        return (u7) get("products");
    }
}
