package app.config;

import app.session.SessionStartClient;

/**
 * Session options: whether the session's data is to be encrypted, and with which key.
 */
public final class EncryptionConfig implements SessionStartClient.SessionOptions {
    public final boolean encryptionEnabled;
    public final String encryptionKey;

    public EncryptionConfig(boolean encryptionEnabled, String encryptionKey) {
        this.encryptionEnabled = encryptionEnabled;
        this.encryptionKey = encryptionKey;
    }
}
