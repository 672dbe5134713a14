// Stand-in for the storefront GraphQL client: the result of storing a card in the card vault
// (CardVaultResult).
package com.shopify.buy3;

/** Either the vault's token for the card (Success) or the failure (Failure). */
public abstract class CardVaultResult {
    /** The card was stored; token is the vault's token for it. */
    public static final class Success extends CardVaultResult {
        public final String token;

        public Success(String token) {
            this.token = token;
        }
    }

    /** The card was not stored. */
    public static final class Failure extends CardVaultResult {
        public final Exception exception;

        public Failure(Exception error) {
            this.exception = error;
        }
    }
}
