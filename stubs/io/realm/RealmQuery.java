// Stand-in for the local object store (Realm): RealmQuery, a query on the objects of one model
// class (realm.where(Class) in Realm).
package io.realm;

import h.c.a0;
import h.c.l0;
import h.c.n0;
import h.c.o0;
import io.realm.internal.OsResults;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

public class RealmQuery<E> {
    private final a0 realm;
    private final Class<E> clazz;
    private final TableQuery query;
    private final DescriptorOrdering ordering = new DescriptorOrdering();

    public RealmQuery(a0 realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        query = realm.j.g(clazz).c.E();
    }

    /** equalTo. */
    public RealmQuery<E> b(String field, String value) {
        query.equalTo(field, value);
        return this;
    }

    public RealmQuery<E> sort(String field, o0 order) {
        if (ordering.b) {
            throw new IllegalStateException("A sorting order was already defined. It cannot be redefined");
        }
        DescriptorOrdering.nativeAppendSort(ordering.a, QueryDescriptor.getInstanceForSort(new n0(realm.j),
                query.a, new String[]{field}, new o0[]{order}));
        ordering.b = true;
        return this;
    }

    public l0<E> findAll() {
        l0<E> results = new l0<>(realm, OsResults.a(realm.e, query, ordering), clazz);
        results.c();
        return results;
    }

    /** findFirst: the first object found, or null. */
    public E d() {
        l0<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
