/*
 * Closes out the save of a shipping address in checkout: success records the address
 * application-wide and leaves the screen via the host activity's back handling, while failure, if
 * the fragment still has an activity, shows a warning whose OK button undoes the busy state.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.Nullable;

import app.res.AppDrawables;
import app.res.AppStrings;
import app.analytics.DialogHelper;
import app.startup.ApiResultCallback;
import com.shopify.buy3.Storefront;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Result of saving shipping info. Success stores the address given at construction and goes back.
 * Failure shows a warning.
 */
public class ShippingAddressCallback implements ApiResultCallback {

    public final CommonShippingFragment fragment;
    public final Object[] addressArgs;

    public ShippingAddressCallback(CommonShippingFragment fragment, Object[] addressArgs) {
        this.fragment = fragment;
        this.addressArgs = addressArgs;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // Uses the constructor's addressArgs. The callback's own args only carry the error
            // message.
            BelritoApplication.instance.shippingAddress = (Storefront.MailingAddress) this.addressArgs[0];
            // Back navigation is queued on the host activity's UI thread, after the address is
            // stored.
            fragment.hostActivity.runOnUiThread(fragment.hostActivity::onBackPressed);
            return;
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                // Message example: args null or empty shows the generic error text; a single
                // string argument is shown as is.
                new DialogHelper(fragment.context).showInfoDialog(
                        AppDrawables.warning_icon, fragment.getString(AppStrings.alert_title_warning).toUpperCase(),
                        (args == null || args.length <= 0) ? fragment.getString(AppStrings.ann_error_has_occured) : (String) args[0],
                        fragment.getString(AppStrings.button_title_ok).toUpperCase(), () -> {
                            // The OK action re-enables Continue and hides the checkout progress
                            // view, letting the user retry.
                            fragment.continueButton.setEnabled(true);
                            ((CommonCheckoutActivity) fragment.getActivity()).progressView.setVisibility(View.GONE);
                        }, false);
            });
        }
    }
}
