package app.session.model;

import java.util.List;
import java.util.Map;

/**
 * Body of POST sessions/start.
 */
public final class SessionStartRequest {
    public final String appKey;
    public final String jwt;
    /**
     * Key of an encrypted session; sessions start unencrypted, so it is null.
     */
    public final String encryptionKey;
    public final ClientInfo clientInfo;
    public final List<SessionPlugin> plugins;
    public final Map<String, String> userData;
    /**
     * "native" or "flutter".
     */
    public final String engine;
    public final Integer protocol;

    public SessionStartRequest(String appKey, String jwt, String encryptionKey, ClientInfo clientInfo,
            List<SessionPlugin> plugins, Map<String, String> userData, String engine, Integer protocol) {
        this.appKey = appKey;
        this.jwt = jwt;
        this.encryptionKey = encryptionKey;
        this.clientInfo = clientInfo;
        this.plugins = plugins;
        this.userData = userData;
        this.engine = engine;
        this.protocol = protocol;
    }

    /**
     * A plugin of the session and whether it is on.
     */
    public static final class SessionPlugin {
        public final String id;
        public final Boolean enabled;

        public SessionPlugin(String id, Boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }
    }
}
