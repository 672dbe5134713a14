// Stand-in for the local object store (Realm): RealmSchema, the schema of each model class.
package io.realm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealmSchema {
    private final Map<Class<?>, RealmObjectSchema> schemas = new ConcurrentHashMap<>();

    public RealmObjectSchema getSchemaForClass(Class<?> clazz) {
        return schemas.computeIfAbsent(clazz, RealmObjectSchema::new);
    }
}
