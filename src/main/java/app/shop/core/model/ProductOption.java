package app.shop.core.model;

import io.realm.RealmObject;

/**
 * An option a product's variants differ in, e.g. "Size".
 */
public class ProductOption extends RealmObject implements ProductVariantType {
    public String name;

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
