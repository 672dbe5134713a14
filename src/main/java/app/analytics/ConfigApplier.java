package app.analytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.res.config.ConfigEntry;

/**
 * Static helpers shared by the packet queue, the masked input field and the translation appliers.
 */
public final class ConfigApplier {
    private ConfigApplier() {
    }

    /**
     * Throws a NullPointerException with the message when value is null.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * A "#" in a mask takes one letter or digit; every other mask character is a literal.
     */
    public static boolean isMaskCharacter(char c) {
        return c == '#';
    }

    /**
     * Puts the translation service's answer into the entries it was asked for: the response's
     * "to_words" hold the translated texts in the order of the entries. Each text goes to value
     * (and translation, the name menu entries read); a missing text leaves the entry as it is.
     */
    public static void fillValues(JSONObject response, ArrayList entries) {
        JSONArray texts = response.optJSONArray("to_words");
        for (int i = 0; texts != null && i < entries.size() && i < texts.length(); i++) {
            ConfigEntry entry = (ConfigEntry) entries.get(i);
            entry.value = entry.translation = texts.optString(i, entry.value);
        }
    }
}
