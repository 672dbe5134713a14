// Stand-in for the Matomo analytics SDK (its server can't be had here): DownloadTracker, which
// reports the app's first start after an install or update.
package o.c.a.g;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import o.c.a.b_2;

public class d {
    private final o.c.a.d tracker;
    /** Guards the "already reported" check. */
    public final Object b_4 = new Object();
    /** The tracker's settings, where reported versions are marked. */
    public final SharedPreferences d;
    /** A version to report instead of the version code, or null. */
    public String g;
    /** The app's package. */
    public final PackageInfo h;

    public d(o.c.a.d tracker) {
        this.tracker = tracker;
        this.d = tracker.getPreferences();
        try {
            this.h = tracker.context.getPackageManager().getPackageInfo(tracker.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reports the download of this package and version, on a copy of the base request. */
    public void b(o.c.a.c_2 base, a extra) {
        String version = g != null ? g : Integer.toString(h.versionCode);
        tracker.track(new o.c.a.c_2(base)
                .c(b_2.EVENT_CATEGORY, "Application")
                .c(b_2.EVENT_ACTION, "downloaded")
                .c(b_2.DOWNLOAD, "http://" + h.packageName + ":" + version));
    }

    /** What a download report may add to its identifier. */
    public abstract static class a {
        /** Adds nothing. */
        public static class a_2 extends a {
        }
    }
}
