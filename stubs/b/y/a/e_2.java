// Stand-in for the storefront GraphQL client: the result of a call (GraphCallResult).
package b.y.a;

/** Either an answer from the storefront (b_2) or a failure to get one (a). */
public abstract class e_2 {
    /** The storefront answered; the answer may still hold GraphQL errors. */
    public static final class b_2 extends e_2 {
        public final j_2 a;

        public b_2(j_2 response) {
            this.a = response;
        }
    }

    /** No answer: the call failed. */
    public static final class a extends e_2 {
        public final Exception a;

        public a(Exception error) {
            this.a = error;
        }
    }
}
