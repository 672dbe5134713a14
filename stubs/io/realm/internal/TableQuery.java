// Stand-in for the local object store (Realm): TableQuery, the conditions of a query on a table.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class TableQuery {
    /** The table queried. */
    public final Table table;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    TableQuery(Table table) {
        this.table = table;
    }

    /** Keeps the rows whose field (the last of the column keys) holds a value. */
    public TableQuery isNotNull(long[] columnKeys, long[] tablePointers) {
        String field = table.getColumnName(columnKeys[columnKeys.length - 1]);
        conditions.add(row -> Table.getValue(row, field) != null);
        return this;
    }

    /** equalTo: keeps the rows whose field equals the value. */
    public TableQuery equalTo(String field, Object value) {
        table.getColumnKey(field);
        conditions.add(row -> Objects.equals(Table.getValue(row, field), value));
        return this;
    }

    boolean matches(Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }
}
