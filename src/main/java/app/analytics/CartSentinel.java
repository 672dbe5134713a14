/*
 * All instances are equal and share one constant hash code.
 */
package app.analytics;

public class CartSentinel {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CartSentinel;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
