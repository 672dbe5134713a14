/*
 * Guards the variant chooser while an animation plays. The back button is disabled at the start.
 * When the animation ends, the loading view is hidden, the button is re-enabled and onBackPressed
 * is invoked.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;

public class ChooseVariantAnimatorListener extends AnimatorListenerAdapter {
    public final ChooseVariantActivity activity;

    public ChooseVariantAnimatorListener(final ChooseVariantActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // With the button disabled, back cannot be pressed again while the animation is still
        // running.
        this.activity.backButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.backButton.setEnabled(true);
        // This is called last, after the button is enabled again, so the activity's normal back
        // handling decides what happens next.
        this.activity.onBackPressed();
    }
}
