// Stand-in for the local object store (Realm): RealmObject, the base class of the stored models.
package h.c;

public abstract class i0 implements g0 {
}
