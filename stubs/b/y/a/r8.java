// Stand-in for the storefront GraphQL client: query builder for a product variant (ProductVariant).
package b.y.a;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.AbstractQuery;

import java.util.List;
import java.util.function.Consumer;

/** Writes the selection of a product variant; the id is always selected. */
public class r8 extends AbstractQuery<r8> {
    public r8(StringBuilder query) {
        super(query);
        startField("id");
    }

    /** Selects the variant's image. */
    public r8 d(Consumer<l5> definition) {
        startField("image");
        _queryBuilder.append('{');
        definition.accept(new l5(_queryBuilder));
        _queryBuilder.append('}');
        return this;
    }

    /** Selects presentmentPrices(...){...}: the variant's prices in other currencies. */
    public r8 e(Consumer<a> arguments, Consumer<m8> definition) {
        startField("presentmentPrices");
        a args = new a(this._queryBuilder);
        arguments.accept(args);
        args.end();
        this._queryBuilder.append('{');
        definition.accept(new m8(this._queryBuilder));
        this._queryBuilder.append('}');
        return this;
    }

    /** Arguments of presentmentPrices(...). */
    public static class a extends Arguments {
        public a(StringBuilder query) {
            super(query);
        }

        /** The currencies to price in. */
        public a b(List<c3> currencies) {
            startArgument("presentmentCurrencies");
            _queryBuilder.append('[');
            for (int i = 0; i < currencies.size(); i++) {
                if (i > 0) {
                    _queryBuilder.append(',');
                }
                _queryBuilder.append(currencies.get(i));
            }
            _queryBuilder.append(']');
            return this;
        }
    }
}
