// Stand-in for the local object store (Realm): FieldDescriptor, the column keys of a field path.
package h.c.l4.s;

public class c_2 {
    private final long[] columnKeys;
    private final long[] tablePointers;

    public c_2(long[] columnKeys, long[] tablePointers) {
        this.columnKeys = columnKeys;
        this.tablePointers = tablePointers;
    }

    /** getColumnKeys. */
    public long[] e() {
        return columnKeys;
    }

    /** getNativeTablePointers. */
    public long[] f() {
        return tablePointers;
    }
}
