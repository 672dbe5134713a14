// Stand-in for the local object store (Realm): Sort, the order of a sorted field.
package h.c;

public enum o0 {
    ASCENDING,
    DESCENDING
}
