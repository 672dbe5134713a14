/*
 * Stores one menu entry as a Realm object and serves it to the drawer through MenuItem. Most
 * getters return a field unchanged; getName and getMenuType duplicate getTitle and getType.
 * setName writes title, so a translation replaces the stored title. Entries nest through children,
 * while parentId names the group.
 */
package app.shop.core.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A stored menu entry from the initial config, ordered by sequence. type tells what it opens
 * (SHOWCASE, PAGE, BLOG, ...); a PAGE entry names its shop page by shopifyPageUniqueId. The
 * drawer reads it as a MenuItem.
 */
public class Menu extends RealmObject implements MenuItem {
    public String id;
    public String parentId;
    public String title;
    public String type;
    /**
     * An Integer, so an entry may have no sequence (null).
     */
    public Integer sequence;
    public String shopifyPageUniqueId;
    public String url;
    public String tintColor;
    public String iconType;
    public String iconName;
    public String selectedIconName;
    public Upload icon;
    public Upload selectedIcon;
    public RealmList<MenuCategory> categories;
    /**
     * Sub-entries are held as full Menu objects, which lets getChildren narrow its return type.
     */
    public RealmList<Menu> children;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Alias of getTitle that MenuItem doesn't declare.
     */
    public String getName() {
        return title;
    }

    @Override
    public void setName(String name) {
        title = name;
    }

    @Override
    public String getType() {
        return type;
    }

    /** The same as getType. */
    public String getMenuType() {
        return type;
    }

    public String getShopifyPageUniqueId() {
        return shopifyPageUniqueId;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getTintColor() {
        return tintColor;
    }

    @Override
    public String getIconType() {
        return iconType;
    }

    @Override
    public String getIconName() {
        return iconName;
    }

    @Override
    public String getSelectedIconName() {
        return selectedIconName;
    }

    @Override
    public Upload getIcon() {
        return icon;
    }

    @Override
    public Upload getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public RealmList<MenuCategory> getCategories() {
        return categories;
    }

    /**
     * Returns RealmList of Menu where MenuItem declares a wildcard list of MenuItem; a covariant
     * override allows this.
     */
    @Override
    public RealmList<Menu> getChildren() {
        return children;
    }
}
