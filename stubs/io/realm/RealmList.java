// Stand-in for the local object store (Realm): RealmList, the list type of model fields.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /** Whether the list can still be read; a list of this store always can. */
    public boolean isValid() {
        return true;
    }
}
