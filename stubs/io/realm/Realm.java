// Stand-in for the local object store (Realm, served only with device natives): Realm. Each thread
// has its default instance; all of them work on the one in-memory store (io.realm.internal
// .OsSharedRealm), which keeps the objects of each model class. Writes need a write transaction.
package io.realm;

import android.content.Context;

import io.realm.internal.OsSharedRealm;

public class Realm {
    private static OsSharedRealm store = new OsSharedRealm();
    private static ThreadLocal<Realm> instances = new ThreadLocal<>();
    /** The shared store (Realm's sharedRealm). */
    public final OsSharedRealm e;
    /** The schema. */
    public final RealmSchema j = new RealmSchema();

    private Realm(OsSharedRealm store) {
        e = store;
    }

    /** Realm.init: opens an empty store, as on a fresh install. */
    public static synchronized void init(Context context) {
        store = new OsSharedRealm();
        instances = new ThreadLocal<>();
    }

    /** This thread's instance. */
    public static synchronized Realm getDefaultInstance() {
        Realm realm = instances.get();
        if (realm == null) {
            realm = new Realm(store);
            instances.set(realm);
        }
        return realm;
    }

    /** Starts a write transaction: waits while another thread writes. */
    public void beginTransaction() {
        e.beginTransaction();
    }

    /** Ends the write transaction, keeping what was written in it. */
    public void commitTransaction() {
        e.endTransaction(true);
    }

    /** Ends the write transaction, dropping the objects stored or deleted since beginTransaction(). */
    public void cancelTransaction() {
        e.endTransaction(false);
    }

    /** Whether this thread is in a write transaction. */
    public boolean isInTransaction() {
        return e.writeLock.isHeldByCurrentThread();
    }

    /** insertOrUpdate: stores the object (upsert by primary key), with the models it references. */
    public void k0(RealmModel object) {
        e.upsert(object);
    }

    /** copyToRealmOrUpdate: stores the object like RealmObjectSchema and returns the stored object. */
    public <E extends RealmModel> E Z(E object) {
        e.upsert(object);
        return object;
    }

    /** delete(Class): removes every stored object of the class. */
    public void m0(Class<? extends RealmModel> clazz) {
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
