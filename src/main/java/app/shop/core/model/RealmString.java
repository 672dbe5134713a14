package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A string kept in a stored list (store numbers, cache versions, blog tags).
 */
public class RealmString extends RealmObject {
    public String value;

    public void setValue(String value) {
        this.value = value;
    }
}
