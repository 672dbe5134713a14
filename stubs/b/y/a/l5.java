// Stand-in for the storefront GraphQL client: query builder for an image (Image).
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/** Writes the selection of an image (Image). */
public class l5 extends AbstractQuery<l5> {
    public l5(StringBuilder query) {
        super(query);
    }

    /** Selects the image's alternative text. */
    public l5 d() {
        startField("altText");
        return this;
    }
}
