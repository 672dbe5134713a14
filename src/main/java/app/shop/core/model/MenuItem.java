package app.shop.core.model;

import h.c.f0;
import h.c.g0;

/**
 * An entry of the drawer menu as the main screen reads it. The stored Menu implements it, so a
 * lookup of MenuItem finds the stored menus.
 */
public interface MenuItem extends g0 {
    String getId();

    /** The id of the group the entry belongs to; empty for a top-level entry. */
    String getParentId();

    String getTitle();

    /** Sets the title, e.g. to its translation. */
    void setName(String name);

    /** What the entry opens, e.g. SHOWCASE, CATEGORY, PAGE, BLOG, GROUP, BASKET, MY_ACCOUNT. */
    String getType();

    /** The entry's colour, "#RRGGBB". */
    String getTintColor();

    /** EMPTY, ICON_SET (getIconName names an icon of the set) or CUSTOM (getIcon is an upload). */
    String getIconType();

    String getIconName();

    String getSelectedIconName();

    Upload getIcon();

    Upload getSelectedIcon();

    f0<MenuCategory> getCategories();

    f0<? extends MenuItem> getChildren();
}
