// Stand-in for the storefront GraphQL client: query builder for a product variant (ProductVariant).
package b.y.a;

import b.y.b.a.Arguments;
import b.y.b.a.f_2;

import java.util.List;
import java.util.function.Consumer;

/** Writes the selection of a product variant; the id is always selected. */
public class r8 extends f_2<r8> {
    public r8(StringBuilder query) {
        super(query);
        b("id");
    }

    /** Selects the variant's image. */
    public r8 d(Consumer<l5> definition) {
        b("image");
        a.append('{');
        definition.accept(new l5(a));
        a.append('}');
        return this;
    }

    /** Selects presentmentPrices(...){...}: the variant's prices in other currencies. */
    public r8 e(Consumer<a> arguments, Consumer<m8> definition) {
        b("presentmentPrices");
        a args = new a(this.a);
        arguments.accept(args);
        args.end();
        this.a.append('{');
        definition.accept(new m8(this.a));
        this.a.append('}');
        return this;
    }

    /** Arguments of presentmentPrices(...). */
    public static class a extends Arguments {
        public a(StringBuilder query) {
            super(query);
        }

        /** The currencies to price in. */
        public a b(List<c3> currencies) {
            a("presentmentCurrencies");
            a_4.append('[');
            for (int i = 0; i < currencies.size(); i++) {
                if (i > 0) {
                    a_4.append(',');
                }
                a_4.append(currencies.get(i));
            }
            a_4.append(']');
            return this;
        }
    }
}
