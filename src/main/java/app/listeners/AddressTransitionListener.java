/*
 * Binds an animator listener to an address-choosing activity so that the animated content view is
 * shown when the animation starts. The other Animator callbacks keep the adapter's empty defaults.
 */
package app.listeners;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Reveals the address screen's content view when the animation starts.
 */
public class AddressTransitionListener extends AnimatorListenerAdapter {
    public final CommonChooseAdressActivity activity;

    public AddressTransitionListener(final CommonChooseAdressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator transition) {
        this.activity.contentView.setVisibility(View.VISIBLE);
    }
}
