// Stand-in for the local object store (Realm): RealmObject, the base class of the stored models.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** Removes this object from the store (inside a write transaction). */
    public void deleteFromRealm() {
        Realm.getDefaultInstance().sharedRealm.delete(this);
    }
}
