// Stand-in for the local object store (Realm, served only with device natives): Realm. Each thread
// has its default instance; all of them work on the one in-memory store (io.realm.internal
// .OsSharedRealm), which keeps the objects of each model class. Writes need a write transaction.
package io.realm;

import android.content.Context;

import io.realm.internal.OsSharedRealm;

public class Realm {
    private static OsSharedRealm store = new OsSharedRealm();
    private static ThreadLocal<Realm> instances = new ThreadLocal<>();
    /** The shared store. */
    public final OsSharedRealm sharedRealm;
    /** The schema. */
    public final RealmSchema schema = new RealmSchema();

    private Realm(OsSharedRealm store) {
        sharedRealm = store;
    }

    /** Opens an empty store, as on a fresh install. */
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
        sharedRealm.beginTransaction();
    }

    /** Ends the write transaction, keeping what was written in it. */
    public void commitTransaction() {
        sharedRealm.endTransaction(true);
    }

    /** Ends the write transaction, dropping the objects stored or deleted since beginTransaction(). */
    public void cancelTransaction() {
        sharedRealm.endTransaction(false);
    }

    /** Whether this thread is in a write transaction. */
    public boolean isInTransaction() {
        return sharedRealm.writeLock.isHeldByCurrentThread();
    }

    /** Stores the object (upsert by primary key), with the models it references. */
    public void insertOrUpdate(RealmModel object) {
        sharedRealm.upsert(object);
    }

    /** Stores the object like insertOrUpdate and returns the stored object. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        sharedRealm.upsert(object);
        return object;
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        sharedRealm.deleteAll(clazz);
    }

    /** The store in memory stays valid. */
    public void checkIfValid() {
    }

    /** Queries are allowed on every thread here. */
    public void checkAllowQueriesOnUiThread() {
    }

    /** Releases nothing: the store lives as long as the application. */
    public void close() {
    }
}
