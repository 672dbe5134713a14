// Stand-in for the storefront GraphQL client's support library: the base of the argument
// builders, which write "(name:value,...)" after a field.
package com.shopify.graphql.support;

/** Writes the arguments of one field; the caller appends each value after startArgument(name). */
public abstract class Arguments {
    public final StringBuilder _queryBuilder;
    /** True until the first argument is written; then the list must be closed with ')'. */
    public boolean firstArgument = true;

    protected Arguments(StringBuilder query) {
        this._queryBuilder = query;
    }

    /** Starts an argument: "(" or "," then "name:". */
    public void startArgument(String name) {
        _queryBuilder.append(firstArgument ? '(' : ',');
        firstArgument = false;
        _queryBuilder.append(name).append(':');
    }

    /** Closes the argument list when one was written. */
    public void end() {
        if (!firstArgument) {
            _queryBuilder.append(')');
        }
    }
}
