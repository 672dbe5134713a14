package app.listeners;

import android.view.View;

import b.w.a.a;
import b.w.a.b_2;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Reveals the address screen's content view from the b override.
 */
public class AddressTransitionListener extends b_2 {
    public final CommonChooseAdressActivity activity;

    public AddressTransitionListener(final CommonChooseAdressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(a transition) {
        this.activity.contentView.setVisibility(View.VISIBLE);
    }
}
