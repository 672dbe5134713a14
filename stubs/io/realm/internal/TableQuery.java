// Stand-in for the local object store (Realm): TableQuery, the conditions of a query on a table.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class TableQuery {
    /** The table queried. */
    public final Table a;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    TableQuery(Table table) {
        a = table;
    }

    /** isNotNull: keeps the rows whose field (the last of the column keys) holds a value. */
    public TableQuery d(long[] columnKeys, long[] tablePointers) {
        String field = a.getColumnName(columnKeys[columnKeys.length - 1]);
        conditions.add(row -> Table.getValue(row, field) != null);
        return this;
    }

    /** equalTo: keeps the rows whose field equals the value. */
    public TableQuery equalTo(String field, Object value) {
        a.getColumnKey(field);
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
