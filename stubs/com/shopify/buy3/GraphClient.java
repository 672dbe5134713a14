// Stand-in for the storefront GraphQL client: the client (GraphClient). Its calls are answered
// by shop.StorefrontServer from the storefront section of the shop data, on a background thread
// as a network client would.
package com.shopify.buy3;

import b.y.a.MutationQuery;
import b.y.a.u8;

import com.shopify.buy3.internal.RealGraphCall;

/** Makes storefront calls. */
public class GraphClient {
    public GraphClient() {
    }

    /** A call for a query; the query text is taken now. */
    public QueryGraphCall queryGraph(u8 query) {
        return new RealGraphCall(query._queryBuilder.toString());
    }

    /** A call for a mutation; the mutation text is taken now. */
    public MutationGraphCall mutateGraph(MutationQuery mutation) {
        return new RealGraphCall("mutation" + mutation._queryBuilder);
    }
}
