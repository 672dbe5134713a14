/*
 * A Realm-stored home screen section that also serves as its own ShowcaseSection view, so the
 * start-up load writes the public fields and the showcase builder reads them through the interface
 * getters without a copy. Several getters map a stored field to a differently named interface
 * method. The Boolean wrapper fields may be null: the boolean is-methods turn null into false,
 * while the Boolean-returning getters pass null on.
 */
package app.shop.core.model;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A stored section of the home screen showcase, ordered by sequence. The start-up load fills the
 * public fields; the showcase builder reads the same data through the ShowcaseSection getters
 * (titlePosition is the display mode INNER/OUTER, viewType the image ratio). Items of a collection
 * section are built from its products (details).
 */
public class ShowcaseItem extends RealmObject implements ShowcaseSection {
    public String id;
    public Boolean enabled;
    public Date createdAt;
    public Date updatedAt;
    public String title;
    public Integer sequence;
    public String collectionId;
    public String type;
    public RealmList<ShowcaseItemDetail> details;
    public Boolean showTitle;
    public Boolean showViewAll;
    public Boolean fullWidth;
    public Boolean autoPlay;
    public Boolean spacing;
    public String separatorType;
    public Upload separatorImage;
    public Boolean reverse;
    public String viewType;
    public String searchBarType;
    public String titleAlign;
    public String size;
    public String titlePosition;
    public String backgroundColor;
    public String textColor;
    public String sortKey;
    public Boolean infinite;
    public Integer productLimit;
    /**
     * Primitive flags: showPrice starts false, while showName and itemClickable start true, so a
     * section that never sets them still shows names and takes clicks.
     */
    public boolean showPrice;
    public boolean showName = true;
    public boolean itemClickable = true;

    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    public String getCollectionId() {
        return collectionId;
    }

    @Override
    public String getCategoryId() {
        // A section's category is the collection it draws products from, so getCollectionId and
        // getCategoryId give the same id.
        return collectionId;
    }

    public RealmList<ShowcaseItemDetail> getDetails() {
        return details;
    }

    public void setDetails(RealmList<ShowcaseItemDetail> details) {
        this.details = details;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public RealmList<ProductItem> getItems() {
        // ShowcaseItemDetail implements ProductItem, so the raw cast hands back the same stored
        // list under the interface type; it is not a copy, and changes made through it reach
        // details.
        return (RealmList) details;
    }

    @Override
    public RealmList<ProductItem> getChildren() {
        // Same list as getItems, under the name the translations use.
        return getItems();
    }

    /** The number of products a collection section shows. */
    public Integer getProductLimit() {
        return productLimit;
    }

    @Override
    public String getSortKey() {
        return sortKey;
    }

    public Boolean getReverse() {
        return reverse;
    }

    @Override
    public boolean isSortDescending() {
        // A null reverse counts as not descending; for example null gives false and TRUE gives
        // true.
        return Boolean.TRUE.equals(reverse);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setName(String name) {
        title = name;
    }

    @Override
    public boolean isHeaderVisible() {
        // A null showTitle hides the header.
        return Boolean.TRUE.equals(showTitle);
    }

    @Override
    public boolean isNameVisible() {
        return showName;
    }

    @Override
    public boolean isPriceVisible() {
        return showPrice;
    }

    @Override
    public boolean isItemClickable() {
        return itemClickable;
    }

    @Override
    public Boolean isFullWidth() {
        // Passes null on when fullWidth was never set, so callers decide the default.
        return fullWidth;
    }

    @Override
    public Boolean hasSpacing() {
        return spacing;
    }

    @Override
    public String getSeparatorType() {
        return separatorType;
    }

    @Override
    public Upload getCustomSeparator() {
        return separatorImage;
    }

    @Override
    public String getTitleAlignment() {
        return titleAlign;
    }

    @Override
    public String getSearchBarType() {
        return searchBarType;
    }

    @Override
    public String getDisplayMode() {
        return titlePosition;
    }

    @Override
    public String getImageRatio() {
        return viewType;
    }

    @Override
    public String getSize() {
        return size;
    }
}
