// Stand-in for the storefront GraphQL client: query builder for the query root (QueryRoot).
package b.y.a;

import b.y.b.a.Arguments;
import b.y.b.a.d;
import b.y.b.a.f_2;

import java.util.List;
import java.util.function.Consumer;

/**
 * Writes the root selection of a query. The caller writes the opening '{' before constructing it
 * and the closing '}' after the last field.
 */
public class u8 extends f_2<u8> {
    public u8(StringBuilder query) {
        super(query);
    }

    /** Selects node(id:){...}: one node by id. */
    public u8 e(d id, Consumer<o6> definition) {
        b("node");
        a.append("(id:");
        f_2.a(a, id.a);
        a.append("){");
        definition.accept(new o6(a));
        a.append('}');
        return this;
    }

    /** Selects nodes(ids:[...]){...}: nodes by id, in the order of the ids. */
    public u8 f(List<d> ids, Consumer<o6> definition) {
        b("nodes");
        a.append("(ids:[");
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                a.append(',');
            }
            f_2.a(a, ids.get(i).a);
        }
        a.append("]){");
        definition.accept(new o6(a));
        a.append('}');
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
