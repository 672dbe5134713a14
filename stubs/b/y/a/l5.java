// Stand-in for the storefront GraphQL client: query builder for an image (Image).
package b.y.a;

import b.y.b.a.f_2;

/** Writes the selection of an image (Image). */
public class l5 extends f_2<l5> {
    public l5(StringBuilder query) {
        super(query);
    }

    /** Selects the image's alternative text. */
    public l5 d() {
        b("altText");
        return this;
    }
}
