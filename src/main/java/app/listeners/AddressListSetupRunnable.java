/*
 * Takes the address picker out of its loading state. It enables the confirm button, hides the
 * loading view, gives the address list a layout manager and an empty adapter, and then fades the
 * content view in. The fade's start listener sets the content view to VISIBLE, so the view stays
 * hidden until the animation actually begins.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.ArrayList;

public class AddressListSetupRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public AddressListSetupRunnable(final CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.confirmButton.setEnabled(true);
        this.activity.loadingView.setVisibility(View.GONE);

        // A LinearLayoutManager built from only a context lays its items out vertically.
        this.activity.addressList.
                setLayoutManager(new
                        LinearLayoutManager(this.activity.context));

        // The adapter is an inner class of the activity, so it is created through the activity
        // instance. It starts with an empty list.
        this.activity.addressList.setAdapter(this.activity.new AddressAdapter(this.activity.context,
                new ArrayList<>()));


        YoYo.AnimationComposer
                animation = YoYo.with(Techniques.FadeIn);

        // This listener makes the content view visible; it is added before the animation is played
        // on that view.
        animation.withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator transition) {
                // The activity is reached through the outer runnable, because this code runs
                // inside the anonymous listener.
                AddressListSetupRunnable.this.activity.contentView.setVisibility(View.VISIBLE);
            }
        });

        animation.playOn(this.activity.contentView);
    }

}
