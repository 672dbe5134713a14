package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; AppUtils.createFragment makes them by class name through the public
 * no-argument constructor.
 */
public class BaseFragment extends Fragment {
    /** The host activity, from onAttach on. */
    public Context context;
    /** The fragment's root view, from onViewCreated on. */
    public View contentView;

    public BaseFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
    }
}
