// Stand-in for the storefront GraphQL client: the client (GraphClient). Its calls are answered
// by shop.StorefrontServer from the storefront section of the shop data, on a background thread
// as a network client would.
package com.shopify.buy3;

import com.shopify.buy3.internal.RealGraphCall;

/** Makes storefront calls. */
public class GraphClient {
    public GraphClient() {
    }

    /** A call for a query; the query text is taken now. */
    public GraphCall queryGraph(Storefront.QueryRootQuery query) {
        return new RealGraphCall(query._queryBuilder.toString());
    }

    /** A call for a mutation; the mutation text is taken now. */
    public GraphCall mutateGraph(Storefront.MutationQuery mutation) {
        return new RealGraphCall("mutation" + mutation._queryBuilder);
    }
}
