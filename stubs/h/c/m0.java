// Stand-in for the local object store (Realm): RealmSchema, the schema of each model class.
package h.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class m0 {
    private final Map<Class<?>, k0> schemas = new ConcurrentHashMap<>();

    /** getSchemaForClass. */
    public k0 g(Class<?> clazz) {
        return schemas.computeIfAbsent(clazz, k0::new);
    }
}
