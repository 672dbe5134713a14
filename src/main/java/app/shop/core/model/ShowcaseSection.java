package app.shop.core.model;

import io.realm.RealmList;
import io.realm.RealmModel;

/**
 * A section of the home screen showcase as the showcase builder reads it. The stored ShowcaseItem
 * implements it, so a lookup of ShowcaseSection finds the stored showcase items.
 */
public interface ShowcaseSection extends RealmModel {
    String getType();

    String getTitle();

    /** Sets the title, e.g. to its translation. */
    void setName(String name);

    String getCategoryId();

    /** The entries of the section. */
    RealmList<ProductItem> getItems();

    /** The same entries, as the translations name them. */
    RealmList<ProductItem> getChildren();

    boolean isHeaderVisible();

    boolean isNameVisible();

    boolean isPriceVisible();

    boolean isItemClickable();

    Boolean isFullWidth();

    Boolean hasSpacing();

    String getSeparatorType();

    Upload getCustomSeparator();

    String getTitleAlignment();

    String getSearchBarType();

    String getDisplayMode();

    String getImageRatio();

    String getSize();

    String getSortKey();

    boolean isSortDescending();
}
