/*
 * Declares no methods; SessionStartClient implements it and provides startSession.
 */
package app.session;

public interface SessionStarter {
}
