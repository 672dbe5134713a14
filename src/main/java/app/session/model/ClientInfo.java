/*
 * Holds a fixed snapshot of device, SDK and app facts in final fields that only the constructor
 * assigns. An instance never changes after it is built, so it can be reused for each session
 * start.
 */
package app.session.model;

/**
 * Device, SDK and app facts sent with every session start; built once per hash provider.
 */
public final class ClientInfo {
    public final String deviceModel;
    public final String deviceName;
    public final String platform;
    public final String platformVersion;
    public final String sdkType;
    public final String sdkVersion;
    public final String dictionaryVersion;
    public final String sdkCode;
    public final String deviceId;
    public final String sdkPlatform;
    public final String appName;
    public final String appVersion;
    public final String appPackageName;
    public final String appSdkKey;
    /**
     * This is the only field that is not a String, and as a primitive it can never be null.
     */
    public final boolean notAppStore;

    /**
     * The constructor takes fifteen arguments by position, fourteen of them Strings, so swapping
     * two String arguments still compiles. Keep call sites in the same order as the fields.
     */
    public ClientInfo(String deviceModel, String deviceName, String platform, String platformVersion, String sdkType,
            String sdkVersion, String dictionaryVersion, String sdkCode, String deviceId, String sdkPlatform,
            String appName, String appVersion, String appPackageName, String appSdkKey, boolean notAppStore) {
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.platform = platform;
        this.platformVersion = platformVersion;
        this.sdkType = sdkType;
        this.sdkVersion = sdkVersion;
        this.dictionaryVersion = dictionaryVersion;
        this.sdkCode = sdkCode;
        this.deviceId = deviceId;
        this.sdkPlatform = sdkPlatform;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appPackageName = appPackageName;
        this.appSdkKey = appSdkKey;
        this.notAppStore = notAppStore;
    }
}
