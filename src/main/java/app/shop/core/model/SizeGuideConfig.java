package app.shop.core.model;

import io.realm.RealmObject;

/**
 * The size guide shown on product pages when enabled.
 */
public class SizeGuideConfig extends RealmObject {
    public boolean enabled;
    public String title;
    public String content;
    public String imageUrl;
}
