package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A content page of the shop. Stored by the start-up load and cleared with each new app config.
 */
public class ShopPage extends RealmObject {
    public String id;
    public String title;
    public String handle;
    public String body;
    public String url;
}
