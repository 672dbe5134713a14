package app.shop.core.model;

import io.realm.RealmObject;

/**
 * An uploaded image (showcase images and separators, blog images, menu icons), by its URL.
 */
public class Upload extends RealmObject {
    public String url;

    public String getUrl() {
        return url;
    }
}
