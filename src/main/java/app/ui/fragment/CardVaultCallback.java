/*
 * Adapts a Kotlin one-argument function to the payment fragment: when card vaulting completes,
 * invoke passes the card stored at construction and the vault result to handleVaultResult and
 * returns whatever it returns.
 */
package app.ui.fragment;

import com.shopify.buy3.CreditCard;
import com.shopify.buy3.CardVaultResult;

import com.belrito.base.fragment.CommonPaymentFragment;

import kotlin.jvm.functions.Function1;

public final class CardVaultCallback implements Function1 {

    public final CommonPaymentFragment fragment;
    public final CreditCard card;

    public CardVaultCallback(CommonPaymentFragment fragment, CreditCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a CardVaultResult, or the cast throws.
        return fragment.handleVaultResult(card, (CardVaultResult) result);
    }
}
