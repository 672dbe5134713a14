package app.analytics;

/**
 * Receives whether the customer is signed in with a storefront token the checkout takes.
 */
public interface CustomerStatusCallback {
    void onResult(boolean signedIn);
}
