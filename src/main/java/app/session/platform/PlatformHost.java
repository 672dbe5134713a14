package app.session.platform;

/**
 * The host app as the SDK sees it; the session start looks for Flutter classes in its class loader.
 */
public final class PlatformHost {
}
