// Stand-in for the storefront GraphQL client: the storefront's answer (GraphResponse).
package b.y.a;

import com.shopify.graphql.support.AbstractResponse;

import java.util.List;

/** The data of an answer and its GraphQL errors. */
public final class j_2 {
    /** True when the answer holds errors. */
    public final boolean a;
    /** The data (QueryRoot or Mutation), or null when the storefront gave none. */
    public final AbstractResponse b;
    /** The error messages. */
    public final List<String> c;

    public j_2(AbstractResponse data, List<String> errors) {
        this.a = !errors.isEmpty();
        this.b = data;
        this.c = errors;
    }
}
