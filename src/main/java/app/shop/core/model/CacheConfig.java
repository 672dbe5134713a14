package app.shop.core.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The store numbers whose local cache must be cleared.
 */
public class CacheConfig extends RealmObject {
    public RealmList<RealmString> versions;
}
