package app.session.platform;

/**
 * Tells on which platform the host app runs; DefaultPlatformProvider is the implementation.
 */
public interface PlatformProvider {
}
