// Stand-in for the local object store (Realm): RealmObjectSchema, the schema of one model class.
package io.realm;

import io.realm.internal.fields.FieldDescriptor;
import io.realm.internal.Table;

public class RealmObjectSchema {
    /** The table of the class. */
    public final Table table;

    RealmObjectSchema(Class<?> clazz) {
        table = Table.of(clazz);
    }

    /** The column of a field (a direct field: no linked tables). */
    public FieldDescriptor getFieldDescriptors(String fieldName) {
        return new FieldDescriptor(new long[]{table.getColumnKey(fieldName)}, new long[]{0});
    }
}
