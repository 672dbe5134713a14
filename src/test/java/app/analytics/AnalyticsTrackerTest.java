/*
 * Checks that one category view reaches Firebase Analytics, UXCam and Matomo exactly once each,
 * carrying category "CATEGORY", action "CATEGORY_VIEW" and the given name, and that the Matomo hit
 * also carries the stored site id. Before each test the tracker singleton and the three services'
 * recorded lists are cleared. The app config and three "analytics" integrations are then written
 * to the default Realm, so the tracker that getInstance returns is the one the test's settings
 * apply to.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.uxcam.UXCam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.shop.core.model.AppConfig;
import app.shop.core.model.IntegrationConfig;
import app.shop.core.model.IntegrationProperty;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

/** The tracker fans each event out to the enabled analytics services. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Before
    public void storeSettingsWithAnalytics() {
        // Nulling the singleton keeps getInstance from handing back a tracker made in an earlier
        // test.
        AnalyticsTracker.instance = null;
        // The recorded lists are static and outlive a single test, so they are emptied to make the
        // size checks below count only this test's event.
        FirebaseAnalytics.logged.clear();
        UXCam.logged.clear();
        Tracker.tracked.clear();
        // Matomo is configured by its siteId of "7", which is checked as SITE_ID below; UXCam and
        // Firebase are switched on with active "true".
        store(new AppConfig(), integration("matomo", "siteId", "7"), integration("uxcam", "active", "true"),
                integration("firebase", "active", "true"));
    }

    @Test
    public void eventReachesEachServiceOnceWithCategoryActionAndName() {
        AnalyticsTracker.getInstance().trackCategoryView("Shoes");

        // A size of exactly 1 per service means a duplicated fan-out fails here.
        assertEquals(1, FirebaseAnalytics.logged.size());
        assertEquals("CATEGORY", FirebaseAnalytics.logged.get(0).name);
        assertEquals("CATEGORY_VIEW", FirebaseAnalytics.logged.get(0).params.getString("action"));
        assertEquals("Shoes", FirebaseAnalytics.logged.get(0).params.getString("name"));
        assertEquals(1, UXCam.logged.size());
        assertEquals("CATEGORY", UXCam.logged.get(0).name);
        assertEquals("CATEGORY_VIEW", UXCam.logged.get(0).properties.get("action"));
        assertEquals("Shoes", UXCam.logged.get(0).properties.get("name"));
        assertEquals(1, Tracker.tracked.size());
        TrackMe sent = Tracker.tracked.get(0);
        assertEquals("CATEGORY", sent.get(QueryParams.EVENT_CATEGORY));
        assertEquals("CATEGORY_VIEW", sent.get(QueryParams.EVENT_ACTION));
        assertEquals("Shoes", sent.get(QueryParams.EVENT_NAME));
        // The site id does not come from the event; it can only come from the stored matomo
        // property.
        assertEquals("7", sent.get(QueryParams.SITE_ID));
    }

    /**
     * Writes every object in a single transaction on the default Realm, the same instance the
     * tracker's settings are read from in this test.
     */
    private static void store(RealmModel... objects) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (RealmModel object : objects) {
            realm.insertOrUpdate(object);
        }
        realm.commitTransaction();
    }

    /**
     * Builds one integration under identifier "analytics" with a single key/value property, e.g.
     * integration("matomo", "siteId", "7").
     */
    private static IntegrationConfig integration(String name, String key, String value) {
        IntegrationConfig config = new IntegrationConfig();
        config.identifier = "analytics";
        config.name = name;
        config.properties = new RealmList<>();
        IntegrationProperty property = new IntegrationProperty();
        property.key = key;
        property.value = value;
        config.properties.add(property);
        return config;
    }
}
