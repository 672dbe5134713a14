package app.shop.core.model;

import h.c.i0;

/**
 * The size guide shown on product pages when enabled.
 */
public class SizeGuideConfig extends i0 {
    public boolean enabled;
    public String title;
    public String content;
    public String imageUrl;
}
