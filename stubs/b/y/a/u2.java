// Stand-in for the storefront GraphQL client: query builder for a collection (Collection).
package b.y.a;

import b.y.b.a.Arguments;
import b.y.b.a.f_2;

import java.util.function.Consumer;

/** Writes the selection of a collection; the id is always selected. */
public class u2 extends f_2<u2> {
    public u2(StringBuilder query) {
        super(query);
        b("id");
    }

    /** Selects the collection's image. */
    public u2 d(Consumer<l5> definition) {
        b("image");
        a.append('{');
        definition.accept(new l5(a));
        a.append('}');
        return this;
    }

    /** Selects products(...){...}: a page of the collection's products. */
    public u2 e(Consumer<a> arguments, Consumer<v7> definition) {
        b("products");
        a args = new a(this.a);
        arguments.accept(args);
        args.end();
        this.a.append('{');
        definition.accept(new v7(this.a));
        this.a.append('}');
        return this;
    }

    /** Arguments of products(...). */
    public static class a extends Arguments {
        public a(StringBuilder query) {
            super(query);
        }
    }
}
