package app.ui.fragment;

import android.view.View;

import b.w.a.a;

import com.belrito.base.fragment.CommonPageFragment;

/**
 * Only c does work: it hides the loading view and clears isLoading. a and b do nothing.
 */
public class PageAnimationListener implements a.a_2 {

    public final CommonPageFragment fragment;

    public PageAnimationListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(a animation) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void a(a animation) {

    }

    @Override
    public void b(a animation) {

    }
}
