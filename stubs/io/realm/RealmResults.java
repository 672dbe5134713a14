// Stand-in for the local object store (Realm): RealmResults, the objects a query finds. A list
// that reflects the store: it is read again whenever the store has changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.realm.internal.OsResults;

public class RealmResults<E> extends AbstractList<E> {
    private final OsResults results;

    public RealmResults(Realm realm, OsResults results, Class<E> clazz) {
        this.results = results;
    }

    /** Reads the objects found. */
    public boolean load() {
        results.rows();
        return true;
    }

    /** The first object; none found throws, as in Realm. */
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) results.rows().get(index);
    }

    /** Iterates over the objects found when it starts, so deleting them on the way skips none. */
    @Override
    @SuppressWarnings("unchecked")
    public Iterator<E> iterator() {
        return ((List<E>) new ArrayList<>(results.rows())).iterator();
    }

    @Override
    public int size() {
        return results.rows().size();
    }
}
