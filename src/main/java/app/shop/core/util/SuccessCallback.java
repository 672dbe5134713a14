package app.shop.core.util;

/**
 * Tells whether products were fetched and stored.
 */
public interface SuccessCallback {
    void onComplete(boolean success);
}
