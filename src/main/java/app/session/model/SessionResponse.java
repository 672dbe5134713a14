package app.session.model;

/**
 * The session the server started (the body of a 200 answer to sessions/start).
 */
public final class SessionResponse {
    public int sessionId;
}
