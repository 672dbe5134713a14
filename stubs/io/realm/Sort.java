// Stand-in for the local object store (Realm): Sort, the order of a sorted field.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
