/*
 * Single-method callback that hands one int result to its implementer.
 */
package app.analytics;

public interface IntCallback {
    void onResult(int value);
}
