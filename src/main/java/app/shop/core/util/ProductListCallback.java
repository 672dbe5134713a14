package app.shop.core.util;

import io.realm.RealmList;

/**
 * One page of a product list: the stored products (null on failure), the cursor of the last one
 * for the next page, their count, and whether there are pages before and after it.
 */
public interface ProductListCallback {
    void onProductsLoaded(RealmList products, String lastCursor, Integer count, Boolean hasPreviousPage, Boolean hasNextPage);
}
