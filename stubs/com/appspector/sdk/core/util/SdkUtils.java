// Stand-in for the monitoring SDK's helpers: device values for the session start, and its error log.
package com.appspector.sdk.core.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers of the monitoring SDK.
 */
public final class SdkUtils {
    private static final String TAG = "MonitoringSdk";

    private SdkUtils() {
    }

    /**
     * Keeps the printable ASCII characters of a device value (they go into an HTTP header); null
     * becomes "".
     */
    public static String normalize(String value) {
        return value == null ? "" : value.replaceAll("[^\\x20-\\x7e]", "").trim();
    }

    /**
     * A stable id of this device for this app: a name-based UUID of ANDROID_ID and the package name.
     */
    public static String computeDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((androidId + ":" + context.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logError(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }
}
