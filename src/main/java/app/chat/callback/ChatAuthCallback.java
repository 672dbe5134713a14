/*
 * Handles the chat authentication response before a message is sent: failures go to the activity's
 * shared request-failure handler with the HTTP status, and success stores the returned token
 * application-wide and then queues the actual message send.
 */
package app.chat.callback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

public class ChatAuthCallback implements ApiCallback<AuthenticateResponseDto> {
    public final MessageScreenActivity activity;

    public ChatAuthCallback(MessageScreenActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(ApiException exc, int statusCode, Map map) {
        MessageScreenActivity.onRequestFailed(activity, statusCode);
    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(AuthenticateResponseDto response, int statusCode, Map map) {
        BelritoApplication.instance.chatToken = response.token;
        // Posting to rootView runs the send on the UI thread; the message text is read from the
        // input when that runnable runs, after the token was stored.
        activity.rootView.post(() -> MessageScreenActivity.sendMessage(activity, activity.chat, activity.recipient, activity.messageInput.getText().toString(), activity.attachment));
    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {

    }
}
