// Stand-in for the storefront GraphQL client: the storefront's answer (GraphResponse).
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;

import java.util.List;

/** The data of an answer and its GraphQL errors. */
public final class GraphResponse {
    /** True when the answer holds errors. */
    public final boolean hasErrors;
    /** The data (QueryRoot or Mutation), or null when the storefront gave none. */
    public final AbstractResponse data;
    /** The error messages. */
    public final List<String> errors;

    public GraphResponse(AbstractResponse data, List<String> errors) {
        this.hasErrors = !errors.isEmpty();
        this.data = data;
        this.errors = errors;
    }
}
