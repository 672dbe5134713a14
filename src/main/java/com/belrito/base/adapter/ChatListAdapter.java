/*
 * Binds each chat of the shared list to a row and drives deletion in three steps: the row's delete
 * button opens a confirmation dialog, the dialog's yes listener leads to deleteChat, and
 * DeleteCallback handles the backend's answer. The screen's progress view is the state these steps
 * share. deleteChat shows it, and the failure paths hide it again. Callback work is posted to the
 * main looper, so list and view changes happen on the UI thread.
 */
package com.belrito.base.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.chat.adapter.ChatDeleteClickListener;
import app.chat.adapter.ChatRemoveTask;
import app.chat.adapter.DialogDismissClickListener;
import app.res.AppDrawables;
import app.res.AppStrings;
import app.shop.core.R;
import app.shop.core.model.ChatItem;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The customer's chats: a row shows the chat's name and its last message and opens the chat; its
 * delete button asks first, then deletes the chat at the backend.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatHolder> {

    /**
     * Serves as the context for inflating rows, reading strings, building dialogs and starting
     * ChatScreen; its progressView is shown while a delete is in flight.
     */
    public final ChatListScreen screen;
    /** The app-wide chat list (BelritoApplication.chatList) the rows show. */
    public ArrayList<ChatItem> chats;

    /**
     * The list is kept as given, not copied, and may be null, which getItemCount treats as no
     * rows.
     */
    public ChatListAdapter(ChatListScreen screen, ArrayList<ChatItem> chats) {
        this.screen = screen;
        this.chats = chats;
    }

    public class ChatHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView messageView;
        public View deleteButton;

        public ChatHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.title);
            messageView = itemView.findViewById(R.id.messageTv);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(screen).inflate(R.layout.item_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        ChatItem chat = chats.get(position);
        holder.nameView.setText(chat.name);
        // The preview is the text of the last message in the list, so for messages [a, b] it shows
        // b; a null or empty list shows an empty string.
        holder.messageView.setText(chat.messages == null || chat.messages.isEmpty() ? ""
                : chat.messages.get(chat.messages.size() - 1).text);
        // ChatScreen receives the chat's id under the extra key chatId.
        holder.itemView.setOnClickListener(v -> screen.startActivity(new Intent(screen, ChatScreen.class).putExtra("chatId", chat.id)));
        // The position is read inside the listener at tap time, so it reflects moves since
        // binding; RecyclerView returns NO_POSITION (-1) for a holder it is removing.
        holder.deleteButton.setOnClickListener(v -> confirmDelete(chat, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return chats == null ? 0 : chats.size();
    }

    /** Asks whether to delete the chat: yes deletes it (ChatDeleteClickListener), cancel closes. */
    public void confirmDelete(ChatItem listItem, int position) {
        BelritoAlertDialogBuilder builder = new BelritoAlertDialogBuilder(screen,
                screen.getString(AppStrings.alert_title_warning).toUpperCase(),
                screen.getString(AppStrings.chat_alert_message_delete),
                screen.getString(AppStrings.exit_button_title_yes).toUpperCase(),
                screen.getString(AppStrings.button_title_cancel).toUpperCase(),
                AppDrawables.warning_icon, -1);
        builder.show();
        // The buttons are styled and wired only after show(); yes gets the green style and cancel
        // the red one.
        DialogHelper.applyGreenButtonStyle(screen, builder.positiveButton);
        DialogHelper.applyRedButtonStyle(screen, builder.negativeButton);
        // The yes listener receives the adapter, the dialog, the chat and the position captured at
        // tap time.
        builder.positiveButton.setOnClickListener(new ChatDeleteClickListener(this, builder, listItem, position));
        builder.negativeButton.setOnClickListener(new DialogDismissClickListener(this, builder));
    }

    /** Deletes the chat at the backend; DeleteCallback takes it out of the list. */
    public void deleteChat(ChatItem listItem, int position) {
        // Shown before the request starts; it is hidden on failure, either in the catch below or
        // in DeleteCallback.onFailure.
        screen.progressView.setVisibility(View.VISIBLE);
        try {
            ChatEndpointsApi chatEndpointsApi = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
            // Deleting authenticates with the customer's accessToken, whereas
            // MessageScreenActivity sends messages with chatToken.
            chatEndpointsApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            // The callback carries the chat item but not the position.
            chatEndpointsApi.deleteChatAsync(listItem.id, AppUtils.getChatDeviceId(), AppUtils.getChatEmail(), new DeleteCallback(this, listItem));
        } catch (ApiException e) {
            // If the call cannot be started, only the progress view is hidden and no error dialog
            // appears, unlike an answered failure.
            screen.progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Reply to deleting a chat: on success ChatRemoveTask runs on the UI thread; a failure shows
     * the error.
     */
    public static class DeleteCallback implements ApiCallback<Void> {
        public final ChatListAdapter adapter;
        public final ChatItem listItem;

        public DeleteCallback(ChatListAdapter adapter, ChatItem listItem) {
            this.adapter = adapter;
            this.listItem = listItem;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // View work is posted to the main looper so it runs on the UI thread, whatever thread
            // the client calls back on.
            new Handler(Looper.getMainLooper()).post(() -> {
                adapter.screen.progressView.setVisibility(View.GONE);
                new DialogHelper(adapter.screen).showWarningDialog(adapter.screen.getString(AppStrings.ann_error_has_occured),
                        adapter.screen.getString(AppStrings.button_title_ok), null, false);
            });
        }

        @Override
        public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
            // Removal is left to ChatRemoveTask, which is given this callback so it can reach both
            // the adapter and the chat.
            new Handler(Looper.getMainLooper()).post(new ChatRemoveTask(this));
        }
    }
}
