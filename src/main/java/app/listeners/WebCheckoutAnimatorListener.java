/*
 * Hides the web checkout activity's popup once an animation ends and resets popupVisible so the
 * flag tracks the view; the start, repeat and cancel callbacks are empty.
 */
package app.listeners;

import android.view.View;

import com.nineoldandroids.animation.Animator;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public class WebCheckoutAnimatorListener implements Animator.AnimatorListener {
    public final CommonWebCheckoutActivity activity;

    public WebCheckoutAnimatorListener(CommonWebCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding waits for the end callback, so the popup remains on screen for the whole
        // animation.
        this.activity.popupView.setVisibility(View.GONE);
        this.activity.popupVisible = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
