// Stand-in for the local object store (Realm): OsResults, the rows of a query in the store. They
// are read again whenever the store has changed, so results reflect the store.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

import io.realm.internal.core.DescriptorOrdering;

public final class OsResults {
    private final OsSharedRealm store;
    private final TableQuery query;
    private final DescriptorOrdering ordering;
    private List<Object> rows;
    private long version = -1;

    private OsResults(OsSharedRealm store, TableQuery query, DescriptorOrdering ordering) {
        this.store = store;
        this.query = query;
        this.ordering = ordering;
    }

    public static OsResults createFromQuery(OsSharedRealm store, TableQuery query, DescriptorOrdering ordering) {
        return new OsResults(store, query, ordering);
    }

    /** The matching rows, in the query's sort order (insertion order without one). */
    public synchronized List<Object> rows() {
        long current = store.version;
        if (rows == null || version != current) {
            List<Object> matching = new ArrayList<>();
            for (Object row : store.rows(query.table.clazz)) {
                if (query.matches(row)) {
                    matching.add(row);
                }
            }
            ordering.sort(matching);
            rows = matching;
            version = current;
        }
        return rows;
    }
}
