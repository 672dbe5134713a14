// Stands in for the shop backend's generated client (io.swagger.client): the error of a backend call.
package io.swagger.client;

/**
 * A failed backend call: the HTTP status code and the body the backend answered with.
 */
public class ApiException extends Exception {
    private int code;
    public String responseBody;

    public ApiException() {
    }

    public ApiException(int code, String responseBody) {
        super(responseBody);
        this.code = code;
        this.responseBody = responseBody;
    }

    /** The HTTP status code, 0 when no answer came. */
    public int getCode() {
        return code;
    }
}
