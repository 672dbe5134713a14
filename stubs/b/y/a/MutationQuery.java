// Stand-in for the storefront GraphQL client: query builder for the mutation root (Mutation).
// The code names no class for it; GraphClient.mutateGraph takes one.
package b.y.a;

import com.shopify.graphql.support.AbstractQuery;

/**
 * Writes the root selection of a mutation. As with {@link u8}, the caller writes the opening '{'
 * before constructing it and the closing '}' after the last field.
 */
public class MutationQuery extends AbstractQuery<MutationQuery> {
    public MutationQuery(StringBuilder query) {
        super(query);
    }
}
