package app.shop.core.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A product category (a storefront collection), by its id.
 */
public class Category extends RealmObject {
    public String id;
    public String name;
    public RealmList<Category> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
