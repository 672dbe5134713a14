package app.session.platform;

/**
 * Platform of the host app, probed through the host's class loader.
 */
public final class DefaultPlatformProvider implements PlatformProvider {
    public final PlatformHost host;

    public DefaultPlatformProvider(PlatformHost host) {
        this.host = host;
    }
}
