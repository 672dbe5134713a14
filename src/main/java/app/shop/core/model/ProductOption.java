package app.shop.core.model;

import h.c.i0;

/**
 * An option a product's variants differ in, e.g. "Size".
 */
public class ProductOption extends i0 implements ProductVariantType {
    public String name;

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
