package app.session.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * User data sent with the session start; changed and read under this object's lock.
 */
public final class SessionStorage {
    public final Map<String, String> values = new HashMap<>();
}
