// Stand-in for the storefront GraphQL client: a prepared call (GraphCall), made by
// GraphClient.queryGraph or mutateGraph and run by enqueueing it.
package com.shopify.buy3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A prepared storefront call. */
public interface GraphCall {
    /** Runs the call; the callback gets the result on the client's background thread. */
    void enqueue(Function1<? super GraphCallResult, Unit> callback);
}
