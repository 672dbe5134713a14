/*
 * Ends the page fragment's loading state when its loading animation finishes, writing straight
 * into the fragment's public loadingView and isLoading fields.
 */
package app.ui.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

import com.belrito.base.fragment.CommonPageFragment;

/**
 * Only onAnimationEnd does work: it hides the loading view and clears isLoading. The others do
 * nothing.
 */
public class PageAnimationListener implements Animator.AnimatorListener {

    public final CommonPageFragment fragment;

    public PageAnimationListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.loadingView.setVisibility(View.GONE);
        // The flag is cleared only here, so it stays true until the animation reaches its end
        // callback.
        fragment.isLoading = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
