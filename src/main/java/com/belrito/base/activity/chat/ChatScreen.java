/*
 * Finds the chat whose id equals the chatId extra in the application's chat list and hands that
 * chat's messages list to a MessageAdapter, which draws each message. Sending builds two objects
 * from the typed text: a Message for ChatEndpointsApi and a ChatMessage for display. Both go, with
 * this screen, into the asynchronous call and its ChatCreateCallback. The progress view shows from
 * the send until hideProgress runs. Static helpers take the screen as an argument:
 * getMessageAdapter exposes the private adapter, and refreshList clears the input and scrolls to
 * the end after a send.
 */
package com.belrito.base.activity.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.chat.callback.ChatCreateCallback;
import app.chat.callback.ProductOpenListener;
import app.shop.core.R;
import app.shop.core.model.ChatItem;
import app.shop.core.model.ChatMessage;
import app.startup.AppLoader;

import com.shopify.graphql.support.ID;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;

import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Message;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * One chat's messages (extra chatId), oldest first, the customer's on the right; a message about
 * a product opens that product. A message written here goes into this chat and shows once the
 * backend has it (ChatCreateCallback).
 */
public class ChatScreen extends BelritoBaseActivity {
    public View rootView;
    public RecyclerView messageList;
    public EditText messageInput;
    public View progressView;
    public ChatItem chat;
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        // rootView is the content view the base activity keeps.
        rootView = contentView;
        messageInput = findViewById(R.id.messageEt);
        progressView = findViewById(R.id.progress);
        messageList = findViewById(R.id.recyclerView);
        for (ChatItem item : BelritoApplication.instance.getChatList()) {
            // The loop does not stop at a match, so if two chats share an id, the last one is
            // used.
            if (item.id.equals(extras.getString("chatId"))) {
                chat = item;
            }
        }
        ((TextView) findViewById(R.id.title)).setText(chat.name);
        // The adapter keeps chat.messages itself, so addMessage appends to the chat's own list.
        messageAdapter = new MessageAdapter(this, chat.messages);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(messageAdapter);
        findViewById(R.id.sendBtn).setOnClickListener(v -> sendMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(this, AnalyticsTracker.EventType.CHAT_DETAIL.toString());
    }

    /** Sends the typed text into this chat; an empty message is not sent. */
    public void sendMessage() {
        // Trimming turns input of only spaces into an empty string, and that is not sent.
        String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        Message message = new Message();
        message.chatId = chat.id;
        // The receiver is the shop identifier and the sender is the customer's chat email; the
        // display copy below reuses that sender so it lines up on the right.
        message.receiverId = BelritoApplication.instance.shopIdentifier;
        message.senderId = AppUtils.getChatEmail();
        message.text = text;
        message.type = Message.TypeEnum.TEXT;
        // This copy is for the list and is stamped with the device's current time; it is passed to
        // the callback rather than added to the list here.
        ChatMessage shown = new ChatMessage();
        shown.chatId = chat.id;
        shown.senderId = message.senderId;
        shown.text = text;
        shown.type = message.type.toString();
        shown.createdAt = DateTime.now();
        try {
            ChatEndpointsApi chatEndpointsApi = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
            // The access token is set on the api's client before the call, so the request goes out
            // as the signed-in customer.
            chatEndpointsApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            chatEndpointsApi.sendMessageAsync(AppUtils.getChatDeviceId(), message.senderId, message, new ChatCreateCallback(this, shown));
        } catch (ApiException e) {
            // Only an ApiException thrown at once is handled here; what happens after an
            // asynchronous failure is left to ChatCreateCallback.
            hideProgress();
        }
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public static MessageAdapter getMessageAdapter(ChatScreen screen) {
        return screen.messageAdapter;
    }

    /** After a sent message: the input empties, the list shows the message and the chat list reloads. */
    public static void refreshList(ChatScreen screen) {
        screen.messageInput.setText("");
        screen.hideProgress();
        // This scrolls to the last item, so with 5 messages it goes to position 4.
        screen.messageList.scrollToPosition(screen.messageAdapter.getItemCount() - 1);
        // The chat list is reloaded and the result is ignored, as in ChatListScreen.
        AppUtils.loadChatList(BelritoApplication.instance.accessToken, (success, data) -> { });
    }

    /** The chat's messages; a product link loads the product, then ProductOpenListener opens it. */
    public static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
        public final ChatScreen chatScreen;
        public final ArrayList<ChatMessage> messages;

        public MessageAdapter(ChatScreen chatScreen, ArrayList<ChatMessage> messages) {
            this.chatScreen = chatScreen;
            this.messages = messages;
        }

        public static Context getContext(MessageAdapter adapter) {
            return adapter.chatScreen.context;
        }

        public static class MessageHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public TextView productLink;

            public MessageHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.chatContentTv);
                productLink = itemView.findViewById(R.id.product_title);
            }
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new MessageHolder(LayoutInflater.from(chatScreen).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            ChatMessage message = messages.get(position);
            // A message counts as the customer's only if its sender equals the chat email; a null
            // sender is drawn as the shop's.
            boolean mine = message.senderId != null && message.senderId.equals(AppUtils.getChatEmail());
            ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
            holder.textView.setText(message.text);
            holder.productLink.setVisibility(TextUtils.isEmpty(message.productId) ? View.GONE : View.VISIBLE);
            // The listener is set on every bind, even when the link is hidden, so a reused row
            // always opens its current message's product.
            holder.productLink.setOnClickListener(v -> openProduct(message.productId));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        public void addMessage(ChatMessage message) {
            messages.add(message);
            // The new message's index is the size after the add minus 1, so with 3 messages it is
            // inserted at index 3.
            notifyItemInserted(messages.size() - 1);
        }

        /** Loads the product while a progress dialog shows; ProductOpenListener opens it or warns. */
        public void openProduct(String productId) {
            AlertDialog dialog = AppUtils.createProgressDialog(getContext(this));
            dialog.show();
            // The message's productId is passed to ID as it is, without encoding.
            AppLoader.loadProduct(new ID(productId), new ProductOpenListener(this, dialog, productId)::onResult);
        }
    }
}
