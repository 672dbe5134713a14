package app.shop.core.model;

import io.realm.RealmModel;

/**
 * An entry of a showcase section as the showcase builder reads it: what it opens (type PRODUCT,
 * CATEGORY, URL, LOYALTY, DISCOUNT or NONE) and the id of the product or category it opens. The
 * stored ShowcaseItemDetail implements it.
 */
public interface ProductItem extends RealmModel {
    String getType();

    /** The id of the product or category the entry opens. */
    String getId();

    /** Same as getId, for PRODUCT entries. */
    String getProductId();

    String getTitle();

    /** Sets the title, e.g. to its translation. */
    void setName(String name);

    /** The analytics label of the entry. */
    String getLabel();

    String getUrl();

    String getDiscountCode();

    Upload getImage();
}
