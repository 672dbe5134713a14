package app.shop.core.model;

import io.realm.RealmList;
import io.realm.RealmModel;

/**
 * An entry of the drawer menu as the main screen reads it. The stored Menu implements it, so a
 * lookup of MenuItem finds the stored menus.
 */
public interface MenuItem extends RealmModel {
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

    RealmList<MenuCategory> getCategories();

    RealmList<? extends MenuItem> getChildren();
}
