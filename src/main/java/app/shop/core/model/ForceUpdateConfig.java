package app.shop.core.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The store numbers that must update before starting, with the update link and its message.
 */
public class ForceUpdateConfig extends RealmObject {
    public RealmList<RealmString> storeNumbers;
    public String link;
    public String message;
}
