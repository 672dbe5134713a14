package app.shop.core.model;

import h.c.i0;

/**
 * One selected option of a variant: the option's name and the variant's value for it, e.g. "Size"
 * and "M".
 */
public class VariantInfo extends i0 {
    public String name;
    public String value;

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
