package app.analytics;

/**
 * Receives whether a product could be loaded, so that it can be opened.
 */
public interface ProductAvailabilityCallback {
    void onResult(boolean available);
}
