// Stand-in for the storefront GraphQL client's support library: the ID scalar (an opaque,
// Base64-encoded global id such as the encoding of "gid://shopify/Product/1001").
package com.shopify.graphql.support;

/** A storefront id; {@link #id} is the id text as the storefront sends and takes it. */
public final class ID {
    public final String id;

    public ID(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ID && id.equals(((ID) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
