package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A shop policy sent with the app config: its title and its text.
 */
public class PolicyItem extends RealmObject {
    public String title;
    public String content;
}
