// Stand-in for the storefront GraphQL client: the result of storing a card in the card vault
// (CardVaultResult).
package b.y.a;

/** Either the vault's token for the card (b_3) or the failure (a). */
public abstract class b_2 {
    /** The card was stored; a is the vault's token for it. */
    public static final class b_3 extends b_2 {
        public final String a;

        public b_3(String token) {
            this.a = token;
        }
    }

    /** The card was not stored. */
    public static final class a extends b_2 {
        public final Exception a;

        public a(Exception error) {
            this.a = error;
        }
    }
}
