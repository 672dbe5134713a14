package app.analytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Static helpers shared by the collection functions in j.k and the masked input field.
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

    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    public static <T> Set<T> setOf(T element) {
        return Collections.singleton(element);
    }

    /**
     * Initial hash capacity that holds expectedSize entries without a rehash.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return expectedSize + expectedSize / 3;
        }
        return Integer.MAX_VALUE;
    }
}
