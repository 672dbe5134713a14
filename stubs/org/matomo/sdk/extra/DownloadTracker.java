// Stand-in for the Matomo analytics SDK (its server can't be had here): DownloadTracker, which
// reports the app's first start after an install or update.
package org.matomo.sdk.extra;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class DownloadTracker {
    private final Tracker tracker;
    /** Guards the "already reported" check. */
    public final Object trackOnceLock = new Object();
    /** The tracker's settings, where reported versions are marked. */
    public final SharedPreferences preferences;
    /** A version to report instead of the version code, or null. */
    public String version;
    /** The app's package. */
    public final PackageInfo pkgInfo;

    public DownloadTracker(Tracker tracker) {
        this.tracker = tracker;
        this.preferences = tracker.getPreferences();
        try {
            this.pkgInfo = tracker.context.getPackageManager().getPackageInfo(tracker.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reports the download of this package and version, on a copy of the base request. */
    public void trackNewAppDownload(TrackMe base, Extra extra) {
        String version = this.version != null ? this.version : Integer.toString(pkgInfo.versionCode);
        tracker.track(new TrackMe(base)
                .set(QueryParams.EVENT_CATEGORY, "Application")
                .set(QueryParams.EVENT_ACTION, "downloaded")
                .set(QueryParams.DOWNLOAD, "http://" + pkgInfo.packageName + ":" + version));
    }

    /** What a download report may add to its identifier. */
    public abstract static class Extra {
        /** Adds nothing. */
        public static class None extends Extra {
        }
    }
}
