// Stand-in for the local object store (Realm): FieldDescriptor, the column keys of a field path.
package io.realm.internal.fields;

public class FieldDescriptor {
    private final long[] columnKeys;
    private final long[] tablePointers;

    public FieldDescriptor(long[] columnKeys, long[] tablePointers) {
        this.columnKeys = columnKeys;
        this.tablePointers = tablePointers;
    }

    public long[] getColumnKeys() {
        return columnKeys;
    }

    public long[] getNativeTablePointers() {
        return tablePointers;
    }
}
