package app.ui.fragment;

import b.y.a.c_2;

import com.belrito.base.fragment.CommonPaymentFragment;

import kotlin.jvm.functions.Function1;

/**
 * Passes the result to the fragment's vault handler, together with the card captured at
 * construction.
 */
public final class CardVaultCallback implements Function1 {

    public final CommonPaymentFragment fragment;
    public final c_2 card;

    public CardVaultCallback(CommonPaymentFragment fragment, c_2 card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a b.y.a.b_2, or the cast throws.
        return fragment.handleVaultResult(card, (b.y.a.b_2) result);
    }
}
