// Stand-in for the storefront GraphQL client: query builder for the query root (QueryRoot).
package b.y.a;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.AbstractQuery;

import java.util.List;
import java.util.function.Consumer;

/**
 * Writes the root selection of a query. The caller writes the opening '{' before constructing it
 * and the closing '}' after the last field.
 */
public class u8 extends AbstractQuery<u8> {
    public u8(StringBuilder query) {
        super(query);
    }

    /** Selects node(id:){...}: one node by id. */
    public u8 e(ID id, Consumer<o6> definition) {
        startField("node");
        _queryBuilder.append("(id:");
        AbstractQuery.appendQuotedString(_queryBuilder, id.id);
        _queryBuilder.append("){");
        definition.accept(new o6(_queryBuilder));
        _queryBuilder.append('}');
        return this;
    }

    /** Selects nodes(ids:[...]){...}: nodes by id, in the order of the ids. */
    public u8 f(List<ID> ids, Consumer<o6> definition) {
        startField("nodes");
        _queryBuilder.append("(ids:[");
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                _queryBuilder.append(',');
            }
            AbstractQuery.appendQuotedString(_queryBuilder, ids.get(i).id);
        }
        _queryBuilder.append("]){");
        definition.accept(new o6(_queryBuilder));
        _queryBuilder.append('}');
        return this;
    }

    /** Arguments of collections(...). */
    public class a extends Arguments {
        public a(StringBuilder query) {
            super(query);
        }
    }

    /** Arguments of products(...). */
    public class b_2 extends Arguments {
        public b_2(StringBuilder query) {
            super(query);
        }
    }
}
