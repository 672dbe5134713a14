package app.shop.core.util;

import h.c.f0;

/**
 * One page of a product list: the stored products (null on failure), the cursor of the last one
 * for the next page, their count, and whether there are pages before and after it.
 */
public interface ProductListCallback {
    void onProductsLoaded(f0 products, String lastCursor, Integer count, Boolean hasPreviousPage, Boolean hasNextPage);
}
