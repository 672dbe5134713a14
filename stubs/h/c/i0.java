// Stand-in for the local object store (Realm): RealmObject, the base class of the stored models.
package h.c;

public abstract class i0 implements g0 {
    /** deleteFromRealm: removes this object from the store (inside a write transaction). */
    public void ha() {
        a0.n0().e.delete(this);
    }
}
