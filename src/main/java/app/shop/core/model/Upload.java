package app.shop.core.model;

import h.c.i0;

/**
 * An uploaded image (showcase images and separators, blog images, menu icons), by its URL.
 */
public class Upload extends i0 {
    public String url;

    public String getUrl() {
        return url;
    }
}
