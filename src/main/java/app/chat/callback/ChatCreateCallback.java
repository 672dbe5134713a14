/*
 * Handles the reply to creating a chat with a first message: on success the locally held message
 * is appended to the screen's message list and the list refreshed; on failure an alert is shown
 * and the progress indicator hidden.
 */
package app.chat.callback;

import android.app.Activity;

import app.res.AppStrings;
import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.shop.core.model.ChatMessage;

import com.belrito.base.activity.chat.ChatScreen;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;

import java.util.Map;

public class ChatCreateCallback implements ApiCallback<Chat> {

    public final ChatScreen screen;
    public final ChatMessage message;

    public ChatCreateCallback(ChatScreen screen, ChatMessage message) {
        this.screen = screen;
        this.message = message;
    }

    @Override
    public void onFailure(ApiException exc, int statusCode, Map map) {
        screen.rootView.post(() -> {
            // A 404 status shows the app-disabled alert, which needs an Activity, so the screen's
            // context is cast; any other status gets a generic error dialog.
            if (statusCode == 404) {
                AppUtils.showAppDisabledAlert((Activity) screen.context);
            } else {
                DialogHelper dialogHelper = new DialogHelper(screen.context);
                dialogHelper.showWarningDialog(screen.getString(AppStrings.ann_error_has_occured), screen.getString(AppStrings.button_title_ok).toUpperCase(), null, false);
            }
        });
        // Queued after the alert post, so both run on the UI thread in that order.
        screen.rootView.post(screen::hideProgress);
    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(Chat chat, int statusCode, Map map) {
        screen.runOnUiThread(() -> {
            ChatScreen.getMessageAdapter(screen).addMessage(message);
            ChatScreen.refreshList(screen);
        });
    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {

    }
}
