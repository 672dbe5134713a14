/*
 * Single-method callback that hands one boolean result to its implementer.
 */
package app.analytics;

public interface BoolCallback {
    void onResult(boolean value);
}
