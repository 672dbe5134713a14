package app.analytics;

/**
 * Receives a single boolean result from an asynchronous operation.
 */
public interface BoolCallback3 {
    void onResult(boolean value);
}
