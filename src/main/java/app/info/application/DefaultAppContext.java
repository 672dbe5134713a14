package app.info.application;

import android.content.Context;

/**
 * The host app's context and the SDK key it was given.
 */
public final class DefaultAppContext extends AppContext {
    public final Context context;
    private final String sdkKey;

    public DefaultAppContext(Context context, String sdkKey) {
        this.context = context;
        this.sdkKey = sdkKey;
    }

    public String getSdkKey() {
        return sdkKey;
    }
}
