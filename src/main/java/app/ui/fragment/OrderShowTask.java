/*
 * Runnable that switches the order screen from its empty state to its content by showing the
 * content view and hiding the empty view.
 */
package app.ui.fragment;

import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;

public class OrderShowTask implements Runnable {

    public final CommonOrderFragment fragment;

    public OrderShowTask(CommonOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
    }
}
