package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import b.j.a.a.b_2;
import b.j.a.a.c_2;
import b.w.a.a;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.ArrayList;

/**
 * Prepares the address list: enables confirm, hides loading, installs an empty adapter, then fades
 * in the content.
 */
public class AddressListSetupRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public AddressListSetupRunnable(final CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.confirmButton.setEnabled(true);
        this.activity.loadingView.setVisibility(View.GONE);

        this.activity.addressList.
                setLayoutManager(new
                        LinearLayoutManager(this.activity.context));

        // The adapter starts with an empty list.
        this.activity.addressList.setAdapter(this.activity.new AddressAdapter(this.activity.context,
                new ArrayList<>()));


        c_2.b_2
                animation = c_2.a(b_2.FadeIn);

        // This listener makes the content view visible; it is added before animation.a is called
        // with that view.
        animation.a_4.add(new b.w.a.b_2() {
            @Override
            public void b(a transition) {
                AddressListSetupRunnable.this.activity.contentView.setVisibility(View.VISIBLE);
            }
        });

        animation.a(this.activity.contentView);
    }

}
