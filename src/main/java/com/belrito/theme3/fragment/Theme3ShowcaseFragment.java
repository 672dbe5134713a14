package com.belrito.theme3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.AutoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.ShowcaseBuilder;
import app.network.ApiHelper;
import app.shop.core.model.event.LateLoadedEvent;
import io.realm.Realm;

/**
 * The home showcase (AppUtils.createFragment("showcase"), argument menuId): the stored showcase
 * sections built by ShowcaseBuilder into a vertical list that scrolls. The sections the start-up
 * loads in its second pass are added when it posts LateLoadedEvent. The banner pagers scroll by
 * themselves while the screen is shown.
 */
public class Theme3ShowcaseFragment extends BaseFragment {
    /** The sections' views, one below the other; null while the fragment has no view. */
    public LinearLayout container;
    public ShowcaseBuilder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buildShowcase();
        return scrollView;
    }

    /** Builds the views of the sections now in the store, in place of the ones shown. */
    public void buildShowcase() {
        setAutoScroll(false);
        container.removeAllViews();
        String menuId = getArguments() != null ? getArguments().getString("menuId") : null;
        builder = new ShowcaseBuilder(requireActivity(), container, ApiHelper.findShowcaseSections(Realm.getDefaultInstance()), menuId);
        setAutoScroll(isResumed());
    }

    /** The second start-up pass has stored the remaining sections. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LateLoadedEvent event) {
        if (container != null) {
            buildShowcase();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setAutoScroll(true);
    }

    @Override
    public void onPause() {
        setAutoScroll(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        container = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Starts or stops the banner pagers that the builder made. */
    public void setAutoScroll(boolean on) {
        if (builder == null) {
            return;
        }
        for (AutoScrollViewPager pager : builder.pagers) {
            if (on) {
                pager.startAutoScroll();
            } else {
                pager.stopAutoScroll();
            }
        }
    }
}
