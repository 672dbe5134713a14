// Stand-in for the local object store (Realm): RealmQuery, a query on the objects of one model
// class (realm.where(Class) in Realm).
package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final TableQuery query;
    private final DescriptorOrdering ordering = new DescriptorOrdering();

    /**
     * Public here; in Realm a query is made through realm.where(Class), and this constructor is
     * not public.
     */
    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        query = realm.schema.getSchemaForClass(clazz).table.where();
    }

    public RealmQuery<E> equalTo(String field, String value) {
        query.equalTo(field, value);
        return this;
    }

    public RealmQuery<E> sort(String field, Sort order) {
        if (ordering.sortDefined) {
            throw new IllegalStateException("A sorting order was already defined. It cannot be redefined");
        }
        DescriptorOrdering.nativeAppendSort(ordering.nativePtr, QueryDescriptor.getInstanceForSort(new SchemaConnector(realm.schema),
                query.table, new String[]{field}, new Sort[]{order}));
        ordering.sortDefined = true;
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, OsResults.createFromQuery(realm.sharedRealm, query, ordering), clazz);
        results.load();
        return results;
    }

    /** The first object found, or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
