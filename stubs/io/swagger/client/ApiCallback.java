// Stands in for the shop backend's generated client (io.swagger.client): the callback of an asynchronous call.
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Receives the answer of an asynchronous backend call, on the client's background thread.
 */
public interface ApiCallback<T> {

    /** The call failed: statusCode is the HTTP status (0 when no answer came). */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** The call succeeded with the decoded answer. */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /** Upload progress. */
    default void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    /** Download progress. */
    default void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
