/*
 * Ends a basket loading state. It hides the loading layout if the activity has one, and when
 * refresh is true it reloads the items and then the totals.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

public class BasketLayoutHideRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean refresh;

    public BasketLayoutHideRunnable(final CommonBasketActivity activity, final boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // The null check means an activity without a loading layout skips the hide step instead of
        // throwing.
        if (this.activity.loadingLayout != null) {
            this.activity.loadingLayout.setVisibility(View.GONE);
        }

        if (this.refresh) {
            this.activity.reloadBasketItems();
            this.activity.updateBasketTotals();
        }
    }
}
