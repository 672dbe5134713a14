/*
 * Scroll listener for the footer detail web view that only writes a fixed debug log line on every
 * scroll change.
 */
package app.ui.fragment;

import android.util.Log;

import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

public class FooterScrollListener implements ObservableWebView.OnScrollChangedListener {

    public FooterScrollListener(CommonFooterDetailFragment fragment) {

    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        Log.d("TESTSCROLLFOOTER", "onScroll: YESS");
    }
}
