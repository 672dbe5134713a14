package app.analytics;

/**
 * Receives a single boolean result from an asynchronous operation.
 */
public interface BoolCallback2 {
    void onResult(boolean value);
}
