package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A language the shop offers: its display name and its code.
 */
public class AppLanguage extends RealmObject {
    public String name;
    public String code;
    public Boolean isDefault;
}
