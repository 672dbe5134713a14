/*
 * Contract for handing over a result index, a collection id, a sort option and the listener that
 * should receive the search results.
 */
package app.listeners;

import app.analytics.SearchResultListener;
import app.shop.core.model.SortOption;

public interface RequestCallback {
    void onResult(final int index, final String collectionId, final SortOption option,
                  final SearchResultListener listener);
}
