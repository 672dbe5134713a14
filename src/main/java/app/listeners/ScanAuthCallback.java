/*
 * Receives the result of an authenticate call for the scan screen. On success the returned token
 * is saved on the application and the login is completed. On failure a scan error is reported.
 * Both outcomes are posted to the scan activity's UI thread, so they run there whichever thread
 * the client calls from. Progress callbacks are ignored.
 */
package app.listeners;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.List;
import java.util.Map;

public class ScanAuthCallback implements ApiCallback<AuthenticateResponseDto> {
    public final ScanActivity activity;

    public ScanAuthCallback(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The exception, status code and headers are not inspected, so every failure takes the
        // same path.
        this.activity.runOnUiThread(() -> ScanActivity.onScanError(this.activity));
    }

    @Override
    public void onSuccess(AuthenticateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        this.activity.runOnUiThread(() -> {
            // The token is saved first, so it is already stored by the time finishLogin runs.
            BelritoApplication.getInstance().saveAccessToken(result.getToken());
            ScanActivity.finishLogin(this.activity);
        });


    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {
        // no op
    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {
        // no op
    }
}
