package app.session.model;

/**
 * Body of an error answer to sessions/start.
 */
public final class ErrorResponse {
    public ErrorCode code;

    public enum ErrorCode {
        UNKNOWN
    }
}
