// Stand-in for the monitoring SDK's error type: a request or answer could not be (de)serialized.
package com.appspector.sdk.core.errors;

public class SerializationException extends RuntimeException {
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
