// Stand-in for the storefront GraphQL client: the client (GraphClient). Its calls are answered
// by shop.StorefrontServer from the storefront section of the shop data, on a background thread
// as a network client would.
package b.y.a;

/** Makes storefront calls. */
public class GraphClient {
    public GraphClient() {
    }

    /** A call for a query; the query text is taken now. */
    public o_2 c(u8 query) {
        return new b.y.a.w9.j_2(query._queryBuilder.toString());
    }

    /** A call for a mutation; the mutation text is taken now. */
    public o_2 mutateGraph(MutationQuery mutation) {
        return new b.y.a.w9.j_2("mutation" + mutation._queryBuilder);
    }
}
