package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsTracker;
import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.chat.callback.ChatAuthCallback;
import app.chat.callback.ChatMessageCallback;
import app.chat.callback.FinishActivityTask;
import app.res.AppStrings;
import app.shop.core.R;
import app.store.data.helper.RealmHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;

import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.Message;

/**
 * A new message to the shop (extra type: "main" from the chat button and the chat list,
 * "feedback" from a product with its productId, which the message carries). Send signs in to the
 * chat (ChatAuthCallback), sends the message into a new chat (ChatMessageCallback), reloads the
 * chat list and, after the message-sent dialog, closes the screen (FinishActivityTask).
 */
public class MessageScreenActivity extends BelritoBaseActivity {
    public View rootView;
    public EditText messageInput;
    public View progressView;
    /** The chat the message goes to; null starts a new chat. */
    public String chat;
    /** Who receives the message: the shop. */
    public String recipient;
    /** The product the message is about, or null. */
    public String attachment;
    public String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        rootView = contentView;
        messageInput = findViewById(R.id.messageEt);
        progressView = findViewById(R.id.progress);
        recipient = BelritoApplication.instance.shopIdentifier;
        if (extras != null) {
            type = extras.getString("type");
            attachment = extras.getString("productId");
        }
        findViewById(R.id.sendBtn).setOnClickListener(v -> onSendClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(this, ("feedback".equals(type)
                ? AnalyticsTracker.EventType.FEEDBACK : AnalyticsTracker.EventType.CHAT_NEW).toString());
    }

    /** An empty message is not sent; otherwise the app first signs in to the chat. */
    public void onSendClick() {
        if (TextUtils.isEmpty(messageInput.getText().toString().trim())) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).authenticateAsync(
                    RealmHelper.createAuthenticateDto(BelritoApplication.instance.shopIdentifier, AppUtils.isNotPreviewApp()
                            ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW, AppUtils.getAndroidId()),
                    new ChatAuthCallback(this));
        } catch (ApiException e) {
            onRequestFailed(this, e.getCode());
        }
    }

    /** Sends the text (and the product it is about) with the chat token; null chat starts a chat. */
    public static void sendMessage(MessageScreenActivity activity, String chat, String recipient, String text, String attachment) {
        Message message = new Message();
        message.chatId = chat;
        message.receiverId = recipient;
        message.senderId = AppUtils.getChatEmail();
        message.text = text;
        message.productId = attachment;
        message.type = attachment != null ? Message.TypeEnum.PRODUCT : Message.TypeEnum.TEXT;
        try {
            ChatEndpointsApi chatEndpointsApi = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
            chatEndpointsApi.apiClient.setAccessToken(BelritoApplication.instance.chatToken);
            chatEndpointsApi.sendMessageAsync(AppUtils.getChatDeviceId(), message.senderId, message, new ChatMessageCallback(activity));
        } catch (ApiException e) {
            onRequestFailed(activity, e.getCode());
        }
    }

    /** The message is at the shop (called off the UI thread): the chat list reloads, then the dialog closes the screen. */
    public static void onMessageSent(MessageScreenActivity activity) {
        activity.runOnUiThread(() -> {
            activity.progressView.setVisibility(View.GONE);
            AnalyticsTracker.getInstance().trackChatRequest(activity.type, activity.attachment);
            AppUtils.loadChatList(BelritoApplication.instance.accessToken, (success, data) -> { });
            new DialogHelper(activity).showMessageSentDialog(new FinishActivityTask(activity));
        });
    }

    /** Called off the UI thread: 404 means the app is disabled, any other failure shows the error. */
    public static void onRequestFailed(MessageScreenActivity activity, int statusCode) {
        activity.runOnUiThread(() -> {
            activity.progressView.setVisibility(View.GONE);
            if (statusCode == 404) {
                AppUtils.showAppDisabledAlert(activity);
            } else {
                new DialogHelper(activity).showWarningDialog(activity.getString(AppStrings.ann_error_has_occured),
                        activity.getString(AppStrings.button_title_ok), null, false);
            }
        });
    }
}
