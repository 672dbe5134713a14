package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.network.ApiHelper;
import app.res.ResourceIds;
import app.shop.core.R;
import app.shop.core.model.Customer;
import app.shop.core.model.event.RefreshMainEvent;
import app.ui.fragment.LogoutClickListener;
import io.realm.Realm;

import com.belrito.base.activity.ThemeBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in customer's account (the MY_ACCOUNT menu entry, key "profile"): name, email and
 * phone, with the profile editor, the shop's policies and sign-out.
 */
public class CommonProfileFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Customer customer = ApiHelper.getCustomer(Realm.getDefaultInstance());
        if (customer != null) {
            ((TextView) view.findViewById(R.id.profile_name)).setText(
                    (customer.firstName != null ? customer.firstName : "") + " " + (customer.lastName != null ? customer.lastName : ""));
            ((TextView) view.findViewById(R.id.profile_email)).setText(customer.getEmail());
            ((TextView) view.findViewById(R.id.profile_phone)).setText(customer.getPhone());
        }
        view.findViewById(R.id.profile_edit).setOnClickListener(v -> open(this, "editProfile", null));
        view.findViewById(R.id.profile_policies).setOnClickListener(v -> open(this, "review", null));
        view.findViewById(R.id.profile_logout).setOnClickListener(new LogoutClickListener(this));
    }

    /**
     * Puts the fragment of the key (AppUtils.createFragment) with the arguments into the home
     * screen's content.
     */
    public static void open(BaseFragment from, String key, @Nullable Bundle args) {
        ThemeBaseActivity activity = (ThemeBaseActivity) from.getActivity();
        activity.replaceFragment(ResourceIds.container, activity, AppUtils.createFragment(key, false, activity, args),
                ThemeBaseActivity.fragmentAnimationDuration, key, false);
    }

    /** Signs the customer out; the home screen goes back to its first entry. */
    public static void logout(CommonProfileFragment fragment) {
        AppUtils.logout();
        EventBus.getDefault().post(new RefreshMainEvent());
    }
}
