// Stand-in for the Matomo analytics SDK (its server can't be had here): one tracking request's
// values (TrackMe).
package org.matomo.sdk;

import java.util.EnumMap;
import java.util.Map;

public class TrackMe {
    private final Map<QueryParams, String> values = new EnumMap<>(QueryParams.class);

    public TrackMe() {
    }

    /** A copy of the base request, which later values don't change. */
    public TrackMe(TrackMe base) {
        if (base != null) {
            values.putAll(base.values);
        }
    }

    /** Sets a value; null removes it. */
    public synchronized TrackMe set(QueryParams key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public synchronized String get(QueryParams key) {
        return values.get(key);
    }
}
