// Stand-in for the storefront GraphQL client: the CurrencyCode enum of the storefront schema,
// kept as the ISO 4217 code so that every currency a shop may enable has a value.
package b.y.a;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A currency code; toString() gives the code as GraphQL writes it. */
public final class c3 {
    public static final c3 UNKNOWN_VALUE = new c3("UNKNOWN_VALUE");
    private static final Map<String, c3> VALUES = new ConcurrentHashMap<>();

    private final String code;

    private c3(String code) {
        this.code = code;
    }

    /** The value for a code; anything that is not three letters is UNKNOWN_VALUE. */
    public static c3 fromGraphQl(String code) {
        if (code == null || !code.matches("[A-Za-z]{3}")) {
            return UNKNOWN_VALUE;
        }
        return VALUES.computeIfAbsent(code.toUpperCase(Locale.ROOT), c3::new);
    }

    @Override
    public String toString() {
        return code;
    }
}
