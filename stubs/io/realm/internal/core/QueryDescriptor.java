// Stand-in for the local object store (Realm): QueryDescriptor, a sort by fields of a table.
package io.realm.internal.core;

import java.util.Comparator;

import io.realm.SchemaConnector;
import io.realm.Sort;
import io.realm.internal.Table;

public final class QueryDescriptor {
    final Comparator<Object> comparator;

    private QueryDescriptor(Comparator<Object> comparator) {
        this.comparator = comparator;
    }

    /** Sorts by each field in turn, in its order; null sorts before any value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static QueryDescriptor getInstanceForSort(SchemaConnector schema, Table table, String[] fields, Sort[] orders) {
        Comparator<Object> comparator = (x, y) -> 0;
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            table.getColumnKey(field);
            Comparator<Object> byField = Comparator.comparing(row -> (Comparable) Table.getValue(row, field),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            comparator = comparator.thenComparing(orders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        return new QueryDescriptor(comparator);
    }
}
