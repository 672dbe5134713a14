// Stand-in for the Matomo analytics SDK (its server can't be had here): the Tracker of one site.
// What a real tracker would send to the server is kept in the static list tracked, where a test
// reads it.
package org.matomo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    /** Every request tracked by any tracker, oldest first, each with its site id set. */
    public static final List<TrackMe> tracked = new ArrayList<>();

    public final Context context;
    public final String siteId;

    public Tracker(Context context, String siteId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.siteId = siteId;
    }

    /** The tracker's own settings, kept per site. */
    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("matomo_tracker_" + siteId, Context.MODE_PRIVATE);
    }

    /** Sends the request, stamped with this tracker's site. */
    public void track(TrackMe trackMe) {
        TrackMe sent = new TrackMe(trackMe).set(QueryParams.SITE_ID, siteId);
        synchronized (tracked) {
            tracked.add(sent);
        }
    }
}
