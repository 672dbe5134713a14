package app.shop.core.model;

import java.io.Serializable;

/**
 * The order chosen for a product list: the storefront sort key (a collection or a search sort
 * key), whether it is reversed, and whether it is the list's default order.
 */
public class SortOption implements Serializable {
    public Object sortKey;
    public Boolean reverse;
    public boolean isDefault;

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
