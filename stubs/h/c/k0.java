// Stand-in for the local object store (Realm): RealmObjectSchema, the schema of one model class.
package h.c;

import h.c.l4.s.c_2;
import io.realm.internal.Table;

public class k0 {
    /** The table of the class. */
    public final Table c;

    k0(Class<?> clazz) {
        c = Table.of(clazz);
    }

    /** getFieldDescriptors: the column of a field (a direct field: no linked tables). */
    public c_2 h(String fieldName) {
        return new c_2(new long[]{c.getColumnKey(fieldName)}, new long[]{0});
    }
}
