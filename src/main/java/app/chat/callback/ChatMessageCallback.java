/*
 * Routes the result of sending a chat message back to the message screen: any failure goes to its
 * shared request-failure handler with the status code, and success calls onMessageSent.
 */
package app.chat.callback;

import com.belrito.base.activity.chat.MessageScreenActivity;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;

import java.util.Map;

public class ChatMessageCallback implements ApiCallback<Chat> {

    public final MessageScreenActivity activity;

    public ChatMessageCallback(MessageScreenActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(ApiException exc, int statusCode, Map map) {
        // Same failure path as the authentication callback, so both requests report errors alike.
        MessageScreenActivity.onRequestFailed(activity, statusCode);
    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Chat chat, int statusCode, Map map) {
        MessageScreenActivity.onMessageSent(activity);
    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {

    }
}
