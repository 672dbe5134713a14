// Stand-in for the storefront GraphQL client's support library: the base of every response
// object. The fields the response holds are kept by name in b_4, as the storefront sent them.
package b.y.b.a;

import java.util.HashMap;

/** A response object: field values by key. */
public abstract class a {
    public final HashMap<String, Object> b_4 = new HashMap<>();

    /** The value of a field, or null when it was not selected or is null. */
    public Object c(String field) {
        return b_4.get(e(field));
    }

    /** The key under which a field is kept. */
    public String e(String field) {
        return field;
    }
}
