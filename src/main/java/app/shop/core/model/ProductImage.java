package app.shop.core.model;

import io.realm.RealmObject;

/**
 * An image of a product.
 */
public class ProductImage extends RealmObject {
    public String url;
}
