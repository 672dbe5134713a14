// Stand-in for the local object store (Realm, served only with device natives): OsSharedRealm,
// here the store itself. It keeps the objects of each model class in memory (empty at start, like a
// fresh install) and holds the write lock of the transactions. A class or interface queried finds
// the stored objects of every class that it is assignable from.
package io.realm.internal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.RealmModel;

public final class OsSharedRealm {
    /** Held by the thread that is in a write transaction. */
    public final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private Map<Class<?>, List<Object>> beforeTransaction;
    /** Counts the changes, so that results know when to read the store again. */
    volatile long version;

    /** Starts a write transaction: waits for the lock and remembers the rows for a cancel. */
    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            beforeTransaction = copy(tables);
        }
    }

    /** Ends the write transaction, keeping (commit) or dropping (cancel) what was written in it. */
    public void endTransaction(boolean commit) {
        checkInTransaction();
        synchronized (this) {
            if (!commit) {
                tables = beforeTransaction;
            }
            beforeTransaction = null;
            version++;
        }
        writeLock.unlock();
    }

    /** The stored objects of a class and of the classes assignable to it, in insertion order (a copy). */
    public synchronized List<Object> rows(Class<?> clazz) {
        List<Object> rows = new ArrayList<>();
        tables.forEach((stored, objects) -> {
            if (clazz.isAssignableFrom(stored)) {
                rows.addAll(objects);
            }
        });
        return rows;
    }

    /**
     * Stores the object, replacing the stored one with the same primary key (the field `id`);
     * objects of a class without one are added. The store models that it references, directly or in
     * lists, are stored the same way.
     */
    public synchronized void upsert(RealmModel object) {
        checkInTransaction();
        upsert(object, new IdentityHashMap<>());
        version++;
    }

    private void upsert(RealmModel object, Map<Object, Boolean> seen) {
        if (seen.put(object, Boolean.TRUE) != null) {
            return;
        }
        Table table = Table.of(object.getClass());
        List<Object> rows = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        int index = -1;
        for (int i = 0; i < rows.size() && index < 0; i++) {
            Object row = rows.get(i);
            if (row == object || (table.hasPrimaryKey()
                    && java.util.Objects.equals(Table.getValue(row, "id"), Table.getValue(object, "id")))) {
                index = i;
            }
        }
        if (index < 0) {
            rows.add(object);
        } else {
            rows.set(index, object);
        }
        for (Field field : table.fields) {
            Object value = Table.getValue(object, field.getName());
            if (value instanceof RealmModel) {
                upsert((RealmModel) value, seen);
            } else if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    if (element instanceof RealmModel) {
                        upsert((RealmModel) element, seen);
                    }
                }
            }
        }
    }

    /** Removes one stored object. */
    public synchronized void delete(Object object) {
        checkInTransaction();
        List<Object> rows = tables.get(object.getClass());
        if (rows != null) {
            rows.removeIf(row -> row == object);
        }
        version++;
    }

    /** Removes every stored object of a class (and of the classes assignable to it). */
    public synchronized void deleteAll(Class<?> clazz) {
        checkInTransaction();
        tables.keySet().removeIf(clazz::isAssignableFrom);
        version++;
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static Map<Class<?>, List<Object>> copy(Map<Class<?>, List<Object>> tables) {
        Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
        tables.forEach((clazz, rows) -> copy.put(clazz, new ArrayList<>(rows)));
        return copy;
    }
}
