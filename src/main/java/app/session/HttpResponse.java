/*
 * Holds an HTTP status code and the whole response body text, which may be null.
 */
package app.session;

import androidx.annotation.Nullable;

public class HttpResponse {
    public final int code;
    @Nullable
    public final String body;

    public HttpResponse(int code, @Nullable String body) {
        this.code = code;
        this.body = body;
    }
}
