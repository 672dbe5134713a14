package app.shop.core.util;

/**
 * Result of a request that only succeeds or fails.
 */
public interface BooleanCallback {
    void onComplete(boolean success);
}
