package app.startup;

import android.util.Log;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialConfigDTO;

import java.util.List;
import java.util.Map;

/**
 * Answer of the initial configuration request. The configuration is applied on the loader's
 * handler (the main thread, where its store instance lives). A failure is retried once, then the
 * cached configuration is used.
 */
public class InitialConfigCallback implements ApiCallback<InitialConfigDTO> {
    public final AppLoader loader;

    public InitialConfigCallback(AppLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        if (AppLoader.retryAllowed(loader, "initialData")) {
            AppLoader.fetchInitialConfig(loader, statusCode);
        } else {
            AppLoader.postInitialConfigFailure(loader, e, statusCode);
        }
    }

    @Override
    public void onSuccess(InitialConfigDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.i("initialTime", "initialDataFinished " + (System.currentTimeMillis() - AppLoader.getStartTime(loader)));
        loader.handler.post(() -> AppLoader.deliverInitialConfig(loader, result));
    }
}
