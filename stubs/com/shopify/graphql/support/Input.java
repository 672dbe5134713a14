// Stand-in for the storefront GraphQL client's support library: an input field value.
package com.shopify.graphql.support;

/** A value given for an input field. */
public final class Input<T> {
    public final T value;

    private Input(T value) {
        this.value = value;
    }

    /** Wraps a value for an input field. */
    public static <T> Input<T> value(T value) {
        return new Input<>(value);
    }
}
