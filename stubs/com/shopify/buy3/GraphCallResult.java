// Stand-in for the storefront GraphQL client: the result of a call (GraphCallResult).
package com.shopify.buy3;

/** Either an answer from the storefront (Success) or a failure to get one (Failure). */
public abstract class GraphCallResult {
    /** The storefront answered; the answer may still hold GraphQL errors. */
    public static final class Success extends GraphCallResult {
        public final GraphResponse response;

        public Success(GraphResponse response) {
            this.response = response;
        }
    }

    /** No answer: the call failed. */
    public static final class Failure extends GraphCallResult {
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
