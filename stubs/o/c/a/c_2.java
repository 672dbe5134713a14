// Stand-in for the Matomo analytics SDK (its server can't be had here): one tracking request's
// values (TrackMe), under the short name the code uses.
package o.c.a;

import java.util.EnumMap;
import java.util.Map;

public class c_2 {
    private final Map<b_2, String> values = new EnumMap<>(b_2.class);

    public c_2() {
    }

    /** A copy of the base request, which later values don't change. */
    public c_2(c_2 base) {
        if (base != null) {
            values.putAll(base.values);
        }
    }

    /** Sets a value; null removes it. */
    public synchronized c_2 c(b_2 key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public synchronized String get(b_2 key) {
        return values.get(key);
    }
}
