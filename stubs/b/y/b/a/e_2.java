// Stand-in for the storefront GraphQL client's support library: an input field value.
package b.y.b.a;

/** A value given for an input field. */
public final class e_2<T> {
    public final T a;

    private e_2(T value) {
        this.a = value;
    }

    /** Wraps a value for an input field. */
    public static <T> e_2<T> a(T value) {
        return new e_2<>(value);
    }
}
