// Stand-in for the storefront GraphQL client's support library: the base of the query builders,
// which write GraphQL query text into a shared StringBuilder.
package com.shopify.graphql.support;

/** Writes one selection set; fields are separated by commas. */
public abstract class AbstractQuery<T extends AbstractQuery<T>> {
    public final StringBuilder _queryBuilder;
    private boolean firstSelection = true;

    protected AbstractQuery(StringBuilder query) {
        this._queryBuilder = query;
    }

    /** Starts a field of this selection set. */
    public void startField(String field) {
        separate();
        _queryBuilder.append(field);
    }

    /** Starts an inline fragment "...on Type{"; the caller closes it with '}'. */
    public void startInlineFragment(String typeName) {
        separate();
        _queryBuilder.append("...on ").append(typeName).append('{');
    }

    private void separate() {
        if (firstSelection) {
            firstSelection = false;
        } else {
            _queryBuilder.append(',');
        }
    }

    /** Appends a GraphQL string literal, quoted and escaped. */
    public static void appendQuotedString(StringBuilder query, String value) {
        query.append('"');
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '"': query.append("\\\""); break;
                case '\\': query.append("\\\\"); break;
                case '\n': query.append("\\n"); break;
                case '\r': query.append("\\r"); break;
                case '\t': query.append("\\t"); break;
                case '\b': query.append("\\b"); break;
                case '\f': query.append("\\f"); break;
                default:
                    if (ch < 0x20) {
                        query.append(String.format("\\u%04x", (int) ch));
                    } else {
                        query.append(ch);
                    }
            }
        }
        query.append('"');
    }
}
