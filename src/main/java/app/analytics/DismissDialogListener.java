/*
 * Click listener that dismisses the dialog held by the given builder; that dialog must already
 * exist when the click arrives.
 */
package app.analytics;

import android.view.View;

import com.belrito.base.util.BelritoAlertDialogBuilder;

public final class DismissDialogListener implements View.OnClickListener {
    public final BelritoAlertDialogBuilder dialogBuilder;

    @Override
    public final void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
    }

    public DismissDialogListener(BelritoAlertDialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }
}
