/*
 * Click handler for a chat delete confirmation: it closes the dialog built by the given builder
 * and then, half a second later, asks the adapter to delete the chat item at the position captured
 * when the listener was created.
 */
package app.chat.adapter;

import android.os.Handler;
import android.view.View;

import app.shop.core.model.ChatItem;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public class ChatDeleteClickListener implements View.OnClickListener {

    public final ChatListAdapter adapter;
    public final BelritoAlertDialogBuilder builder;
    public final ChatItem listItem;
    public final int position;

    public ChatDeleteClickListener(ChatListAdapter adapter, BelritoAlertDialogBuilder builder, ChatItem listItem, int position) {
        this.adapter = adapter;
        this.builder = builder;
        this.listItem = listItem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.builder.dialog.dismiss();
        // Delete only after the dialog has had time to close
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.deleteChat(listItem, position);
            }
        }, 500);
    }
}
