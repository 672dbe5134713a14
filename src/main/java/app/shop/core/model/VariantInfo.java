package app.shop.core.model;

import io.realm.RealmObject;

/**
 * One selected option of a variant: the option's name and the variant's value for it, e.g. "Size"
 * and "M".
 */
public class VariantInfo extends RealmObject {
    public String name;
    public String value;

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
