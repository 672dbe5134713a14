package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A category linked from a menu entry, with the title the menu shows for it.
 */
public class MenuCategory extends RealmObject {
    public String id;
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
