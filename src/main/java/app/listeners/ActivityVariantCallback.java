/*
 * Handles a yes/no result for a product variant choice. When the result is true it selects the
 * stored product and variant on the owner's outer activity, and that step runs on the activity's
 * UI thread.
 */
package app.listeners;

import app.analytics.BoolCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;

public class ActivityVariantCallback implements BoolCallback {

    public final CustomizeProductDetailActivity.Owner owner;
    public final long productId;
    public final long variantId;

    public ActivityVariantCallback(final CustomizeProductDetailActivity.Owner owner,
                                   final long productId,
                                   final long variantId) {
        this.owner = owner;
        this.productId = productId;
        this.variantId = variantId;
    }

    @Override
    public void onResult(final boolean result) {
        // The check and the selectVariant call are both posted through runOnUiThread, so they run
        // on the UI thread whichever thread delivers the result. A false result does nothing.
        this.owner.outer.runOnUiThread(() -> {
            if (result) {
                CustomizeProductDetailActivity
                        .selectVariant(this.owner.outer, this.productId, this.variantId, 0);
            }
        });
    }
}
