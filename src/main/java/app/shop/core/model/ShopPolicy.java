package app.shop.core.model;

/**
 * A policy page of the shop (privacy, refund, terms), opened by its URL.
 */
public class ShopPolicy {
    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
