/*
 * Click handler that closes the dialog held by the given builder and does nothing else, so no chat
 * or list state changes.
 */
package app.chat.adapter;

import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public class DialogDismissClickListener implements View.OnClickListener {

    public final BelritoAlertDialogBuilder builder;

    public DialogDismissClickListener(ChatListAdapter adapter, BelritoAlertDialogBuilder builder) {

        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        this.builder.dialog.dismiss();
    }
}
