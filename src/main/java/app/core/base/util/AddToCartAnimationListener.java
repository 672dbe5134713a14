/*
 * Ties a Lottie animation's lifecycle to the add-to-cart text view through Animator callbacks,
 * with a cancel routed to the same ending as a normal finish.
 */
package app.core.base.util;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.base.view.BelritoTextView;

/**
 * While the add-to-cart animation plays over the button, the button takes no taps; at the end
 * the animation is hidden again.
 */
public class AddToCartAnimationListener implements Animator.AnimatorListener {
    public final BelritoTextView addToCartText;
    public final LottieAnimationView animationView;

    public AddToCartAnimationListener(BelritoTextView addToCartText, LottieAnimationView animationView) {
        this.addToCartText = addToCartText;
        this.animationView = animationView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        addToCartText.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animationView.setVisibility(View.GONE);
        addToCartText.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Reusing the end handling keeps an early stop from leaving the text disabled and the
        // animation visible; both steps are harmless if run twice.
        onAnimationEnd(animation);
    }

    /**
     * Nothing happens between loops, so the text stays disabled for a repeating animation.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
