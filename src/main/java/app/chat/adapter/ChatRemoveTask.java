/*
 * Runnable that drops a deleted chat from the application-wide chat list, refreshes the adapter
 * and brackets the removal with two chat update events, "response" before and "update" after.
 */
package app.chat.adapter;

import app.shop.core.model.event.ChatUpdateEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ChatListAdapter;

import org.greenrobot.eventbus.EventBus;

public class ChatRemoveTask implements Runnable {
    public final ChatListAdapter.DeleteCallback callback;

    public ChatRemoveTask(ChatListAdapter.DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ChatUpdateEvent("response"));
        BelritoApplication.instance.getChatList().remove(callback.listItem);
        callback.adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ChatUpdateEvent("update"));

    }
}
