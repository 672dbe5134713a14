package app.ui.fragment;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.startup.ResultCallback;
import com.shopify.buy3.Storefront;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import java.util.List;

/**
 * Fills the order list on the UI thread. On success it uses args[0], otherwise the orders given
 * at construction.
 */
public class OrderLoadListener implements ResultCallback {
    public final CommonOrderFragment fragment;
    public final Storefront.OrderConnection orders;

    public OrderLoadListener(CommonOrderFragment fragment, Storefront.OrderConnection orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... args) {
        final Activity activity = this.fragment.getActivity();
        // The orders are dropped when the fragment has left its activity.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (success) {
                // args[0] must be a List when success is true. A new adapter replaces the old one
                // on every result.
                CommonOrderFragment.getRecyclerView(fragment).setAdapter(new OrderShopifyAdapter((List) args[0], fragment.context, fragment.emptyView));
            } else {
                CommonOrderFragment.getRecyclerView(fragment).setAdapter(new OrderShopifyAdapter(orders.getEdges(), fragment.context, fragment.emptyView));
            }
        });
    }
}
