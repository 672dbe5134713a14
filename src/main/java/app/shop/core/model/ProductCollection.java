package app.shop.core.model;

import h.c.i0;

/**
 * A storefront collection loaded for the showcase. Stored by the start-up load and cleared with each new app config.
 */
public class ProductCollection extends i0 {
    public String id;
    public String title;
    public String imageUrl;
}
