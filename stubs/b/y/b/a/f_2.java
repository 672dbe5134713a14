// Stand-in for the storefront GraphQL client's support library: the base of the query builders,
// which write GraphQL query text into a shared StringBuilder.
package b.y.b.a;

/** Writes one selection set; fields are separated by commas. */
public abstract class f_2<T extends f_2<T>> {
    public final StringBuilder a;
    private boolean firstSelection = true;

    protected f_2(StringBuilder query) {
        this.a = query;
    }

    /** Starts a field of this selection set. */
    public void b(String field) {
        separate();
        a.append(field);
    }

    /** Starts an inline fragment "...on Type{"; the caller closes it with '}'. */
    public void c(String typeName) {
        separate();
        a.append("...on ").append(typeName).append('{');
    }

    private void separate() {
        if (firstSelection) {
            firstSelection = false;
        } else {
            a.append(',');
        }
    }

    /** Appends a GraphQL string literal, quoted and escaped. */
    public static void a(StringBuilder query, String value) {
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
