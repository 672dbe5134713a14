// Stand-in for the storefront GraphQL client: query builder for a collection (Collection).
package b.y.a;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.AbstractQuery;

import java.util.function.Consumer;

/** Writes the selection of a collection; the id is always selected. */
public class u2 extends AbstractQuery<u2> {
    public u2(StringBuilder query) {
        super(query);
        startField("id");
    }

    /** Selects the collection's image. */
    public u2 d(Consumer<l5> definition) {
        startField("image");
        _queryBuilder.append('{');
        definition.accept(new l5(_queryBuilder));
        _queryBuilder.append('}');
        return this;
    }

    /** Selects products(...){...}: a page of the collection's products. */
    public u2 e(Consumer<a> arguments, Consumer<v7> definition) {
        startField("products");
        a args = new a(this._queryBuilder);
        arguments.accept(args);
        args.end();
        this._queryBuilder.append('{');
        definition.accept(new v7(this._queryBuilder));
        this._queryBuilder.append('}');
        return this;
    }

    /** Arguments of products(...). */
    public static class a extends Arguments {
        public a(StringBuilder query) {
            super(query);
        }
    }
}
