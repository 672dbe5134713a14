package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The favourite button: an animation whose end frame shows "favourite" and whose first frame
 * shows "not favourite"; the activated state is the favourite state.
 */
public class ShopneyFavoriteView extends LottieAnimationView {
    public ShopneyFavoriteView(Context context) {
        super(context);
    }

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the state without animating. */
    public void setFavorite(boolean favorite) {
        setActivated(favorite);
        setProgress(favorite ? 1F : 0F);
    }

    /** Animates into the current activated state. */
    public void animateState() {
        if (isActivated()) {
            playAnimation();
        } else {
            cancelAnimation();
            setProgress(0F);
        }
    }
}
