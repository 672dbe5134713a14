package app.shop.core.model;

import h.c.i0;

/**
 * A category linked from a menu entry, with the title the menu shows for it.
 */
public class MenuCategory extends i0 {
    public String id;
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
