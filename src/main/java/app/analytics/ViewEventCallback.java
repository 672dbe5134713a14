package app.analytics;

import app.shop.core.model.SortOption;

/**
 * Receives the chosen SortOption; there is no success flag or error path.
 */
public interface ViewEventCallback {
    void onResult(SortOption sortOption);
}
