package app.analytics;

/**
 * Callback for one untyped result; callers must cast it to the expected type.
 */
public interface ObjectCallback {
    void onResult(Object obj);
}
