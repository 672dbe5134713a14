// Stand-in for the local object store (Realm, served only with device natives): Realm. Each thread
// has its default instance; all of them work on the one in-memory store (io.realm.internal
// .OsSharedRealm), which keeps the objects of each model class. Writes need a write transaction.
package h.c;

import android.content.Context;

import io.realm.internal.OsSharedRealm;

public class a0 {
    private static OsSharedRealm store = new OsSharedRealm();
    private static ThreadLocal<a0> instances = new ThreadLocal<>();
    /** The shared store (Realm's sharedRealm). */
    public final OsSharedRealm e;
    /** The schema. */
    public final m0 j = new m0();

    private a0(OsSharedRealm store) {
        e = store;
    }

    /** Realm.init: opens an empty store, as on a fresh install. */
    public static synchronized void init(Context context) {
        store = new OsSharedRealm();
        instances = new ThreadLocal<>();
    }

    /** getDefaultInstance: this thread's instance. */
    public static synchronized a0 n0() {
        a0 realm = instances.get();
        if (realm == null) {
            realm = new a0(store);
            instances.set(realm);
        }
        return realm;
    }

    /** beginTransaction: waits while another thread writes. */
    public void d() {
        e.beginTransaction();
    }

    /** commitTransaction. */
    public void I() {
        e.endTransaction(true);
    }

    /** cancelTransaction: drops the objects stored or deleted since d(). */
    public void k() {
        e.endTransaction(false);
    }

    /** isInTransaction. */
    public boolean X() {
        return e.writeLock.isHeldByCurrentThread();
    }

    /** insertOrUpdate: stores the object (upsert by primary key), with the models it references. */
    public void k0(g0 object) {
        e.upsert(object);
    }

    /** copyToRealmOrUpdate: stores the object like k0 and returns the stored object. */
    public <E extends g0> E Z(E object) {
        e.upsert(object);
        return object;
    }

    /** delete(Class): removes every stored object of the class. */
    public void m0(Class<? extends g0> clazz) {
        e.deleteAll(clazz);
    }

    /** checkIfValid: the store in memory stays valid. */
    public void o() {
    }

    /** checkAllowQueriesOnUiThread: queries are allowed on every thread here. */
    public void n() {
    }

    /** Releases nothing: the store lives as long as the application. */
    public void close() {
    }
}
