// Stand-in for the monitoring SDK's error type: the server answered with a 5xx code.
package com.appspector.sdk.core.errors;

public class ServerErrorException extends RuntimeException {
    public ServerErrorException() {
        super("Server error");
    }
}
