package app.listeners;

import com.nineoldandroids.animation.Animator;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

public class ShowcaseAnimatorListener implements Animator.AnimatorListener {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseAnimatorListener(CommonShowcaseUrlActivity commonShowcaseUrlActivity) {
        this.activity = commonShowcaseUrlActivity;
    }

    @Override // b.w.a.a.a_2
    public void onAnimationCancel(Animator aVar) {
    }

    @Override // b.w.a.a.a_2
    public void onAnimationStart(Animator aVar) {
    }

    @Override // b.w.a.a.a_2
    public void onAnimationEnd(Animator aVar) {
        // Only this callback acts. It hides the popup and clears popupVisible so the flag matches
        // the view.
        this.activity.popupView.setVisibility(8);
        this.activity.popupVisible = false;
    }

    @Override
    public void onAnimationRepeat(Animator aVar) {
    }
}
