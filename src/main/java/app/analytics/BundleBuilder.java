package app.analytics;

import android.os.Bundle;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects named values and turns them into the arguments Bundle of a screen or fragment.
 */
public class BundleBuilder {
    public Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Strings and ints keep their type; other values go in as Serializable (a value that
     * is none of these is left out).
     */
    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            }
        }
        return bundle;
    }
}
