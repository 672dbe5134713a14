package app.startup;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answer of the review sort types request: on success the list, on failure the exception and the
 * status code, as the loader's callback reads them.
 */
public class ReviewSortCallback implements ApiCallback<List<String>> {
    public final ResultCallback callback;

    public ReviewSortCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(false, e, statusCode);
    }

    @Override
    public void onSuccess(List<String> result, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.onResult(true, result == null ? new ArrayList<String>() : new ArrayList<>(result));
    }
}
