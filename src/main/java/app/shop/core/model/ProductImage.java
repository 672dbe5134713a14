package app.shop.core.model;

import h.c.i0;

/**
 * An image of a product.
 */
public class ProductImage extends i0 {
    public String url;
}
