// Stand-in for the storefront GraphQL client's support library: the ID scalar (an opaque,
// Base64-encoded global id such as the encoding of "gid://shopify/Product/1001").
package b.y.b.a;

/** A storefront id; {@link #a} is the id text as the storefront sends and takes it. */
public final class d {
    public final String a;

    public d(String id) {
        this.a = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d && a.equals(((d) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a;
    }
}
