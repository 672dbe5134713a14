package app.shop.core.model;

import h.c.f0;
import h.c.i0;

/**
 * A product category (a storefront collection), by its id.
 */
public class Category extends i0 {
    public String id;
    public String name;
    public f0<Category> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
