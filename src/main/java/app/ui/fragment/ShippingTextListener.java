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
        final AlertDialog alertDialog = dialog;
        final CommonShippingFragment fragment = this.fragment;
        fragment.getActivity().runOnUiThread(() -> {
            // success is not checked. args[0] is cast to String and shown as is.
            CommonShippingFragment.getInfoTextView(fragment).setText((String) args[0]);
            alertDialog.dismiss();
        });
    }
}
