// Stand-in for the monitoring SDK's error type: the server refused a request with an error code.
package com.appspector.sdk.core.errors;

import app.session.model.ErrorResponse;

public class ApiErrorException extends RuntimeException {
    public ApiErrorException(ErrorResponse.ErrorCode errorCode, int httpCode) {
        super("API error " + errorCode + " (HTTP " + httpCode + ")");
    }
}
