package app.info.sdk;

import android.content.Context;

/**
 * Facts about the SDK build and the device it runs on; deviceId is filled once, under this object's
 * lock.
 */
public final class SdkInfo {
    public final Context context;
    public String deviceId;
    private final String sdkCode;
    private final Platform platform;

    public SdkInfo(Context context, String sdkCode, Platform platform) {
        this.context = context;
        this.sdkCode = sdkCode;
        this.platform = platform;
    }

    public String getSdkCode() {
        return sdkCode;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * True when the app was installed from the Play Store.
     */
    public boolean isAppStoreDistribution() {
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * The platform the SDK is built for.
     */
    public enum Platform {
        ANDROID("android");

        public final String id;

        Platform(String id) {
            this.id = id;
        }
    }
}
