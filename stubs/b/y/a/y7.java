// Stand-in for the storefront GraphQL client: query builder for a product edge (ProductEdge).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of a product edge (ProductEdge). */
public class y7 extends AbstractQuery<y7> {
    public y7(StringBuilder query) {
        super(query);
    }

    /** Selects the edge's product node. */
    public y7 d(f8 definition) {
        startField("node");
        _queryBuilder.append('{');
        definition.a(new e8(_queryBuilder));
        _queryBuilder.append('}');
        return this;
    }
}
