/*
 * Declares no methods; HttpSessionApi implements it, and SessionStartClient casts to that class.
 */
package app.session;

public interface SessionApi {
}
