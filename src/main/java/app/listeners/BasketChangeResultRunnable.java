/*
 * Applies the outcome of a basket change on the basket screen. The loading layout is always
 * hidden. On success the totals are recomputed and the items reloaded; on failure a generic error
 * warning with an OK button is shown.
 */
package app.listeners;

import android.view.View;

import app.res.AppStrings;
import app.analytics.DialogHelper;

import com.belrito.base.activity.CommonBasketActivity;

public class BasketChangeResultRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;

    public BasketChangeResultRunnable(final CommonBasketActivity activity, final boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        this.activity.loadingLayout.setVisibility(View.GONE);
        if (this.success) {
            // Totals are updated before the items reload here. BasketLayoutHideRunnable does the
            // same two calls in the opposite order.
            this.activity.updateBasketTotals();
            this.activity.reloadBasketItems();
        } else {
            final DialogHelper dialogHelper = new DialogHelper(this.activity.context);
            dialogHelper.showWarningDialog(
                    this.activity.getString(AppStrings.ann_error_has_occured),
                    this.activity.getString(AppStrings.button_title_ok), null, false);
        }
    }

}
