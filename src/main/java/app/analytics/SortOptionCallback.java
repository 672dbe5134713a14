/*
 * Callback with one method that receives a sort option.
 */
package app.analytics;

import app.shop.core.model.SortOption;

public interface SortOptionCallback {
    void onResult(SortOption sortOption);
}
