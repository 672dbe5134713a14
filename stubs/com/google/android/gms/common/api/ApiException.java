// Stand-in for Play services' failed-call exception (Google Pay can't be had here).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }

    /** The status the call failed with. */
    public Status getStatus() {
        return status;
    }
}
