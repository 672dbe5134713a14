package app;

/**
 * State of a session's live connection to the monitoring server.
 */
public enum ConnectionState {
    DISCONNECTED,
    SOCKET_CONNECTED
}
