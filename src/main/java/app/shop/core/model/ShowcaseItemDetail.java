package app.shop.core.model;

import io.realm.RealmObject;

/**
 * A stored entry of a showcase item. id is the entry's own key; targetId is the product or
 * category it opens, which is what getId() returns in the ProductItem view.
 */
public class ShowcaseItemDetail extends RealmObject implements ProductItem {
    public String id;
    public Upload image;
    public String title;
    public String subtitle;
    public String linkUrl;
    public String type;
    public String targetId;
    public String mediaUrl;
    public String discountCode;
    public String discountTitle;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String getId() {
        return targetId;
    }

    @Override
    public String getProductId() {
        return targetId;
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
    public String getLabel() {
        return title;
    }

    @Override
    public String getUrl() {
        return linkUrl;
    }

    @Override
    public String getDiscountCode() {
        return discountCode;
    }

    @Override
    public Upload getImage() {
        return image;
    }
}
