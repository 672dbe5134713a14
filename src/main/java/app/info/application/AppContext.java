package app.info.application;

/**
 * The host app as the SDK sees it; DefaultAppContext is the implementation.
 */
public abstract class AppContext {
}
