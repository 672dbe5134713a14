package app.ui.fragment;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.startup.ResultCallback;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Puts the text result into the info view and closes the dialog.
 */
public class ShippingTextListener implements ResultCallback {

    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public ShippingTextListener(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;

        this.dialog = dialog;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... args) {
        // The text is dropped when the fragment has left its activity.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            // Only a success shows its text, args[0] as is; a failure leaves the info view empty.
            if (success) {
                CommonShippingFragment.getInfoTextView(fragment).setText((String) args[0]);
            }
            dialog.dismiss();
        });
    }
}
