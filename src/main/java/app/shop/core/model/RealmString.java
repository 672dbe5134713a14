package app.shop.core.model;

import h.c.i0;

/**
 * A string kept in a stored list (store numbers, cache versions, blog tags).
 */
public class RealmString extends i0 {
    public String value;

    public void setValue(String value) {
        this.value = value;
    }
}
