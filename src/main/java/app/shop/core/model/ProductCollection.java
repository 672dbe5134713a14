package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A storefront collection loaded for the showcase. Stored by the start-up load and cleared with each new app config.
 */
public class ProductCollection extends RealmObject {
    public String id;
    public String title;
    public String imageUrl;
}
