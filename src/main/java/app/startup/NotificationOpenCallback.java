package app.startup;

import android.util.Log;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.List;
import java.util.Map;

/**
 * Answer of the "notification opened" report sent when the app was started from a notification;
 * only logged, loading does not wait for it.
 */
public class NotificationOpenCallback implements ApiCallback<Void> {
    public final AppLoader loader;

    public NotificationOpenCallback(AppLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.i("notificationOpened", "error " + statusCode);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.i("notificationOpened", "success " + statusCode);
    }
}
