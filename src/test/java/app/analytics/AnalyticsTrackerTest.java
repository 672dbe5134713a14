package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.uxcam.UXCam;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.shop.core.model.AppConfig;
import app.shop.core.model.IntegrationConfig;
import app.shop.core.model.IntegrationProperty;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.VariantInfo;
import b.y.a.e_2;
import b.y.a.i0;
import b.y.a.w9.j_2;
import b.y.b.a.a;
import h.c.a0;
import h.c.f0;
import h.c.g0;
import kotlin.Unit;
import o.c.a.b_2;
import o.c.a.c_2;
import o.c.a.d;

/** The tracker fans each event out to the enabled analytics services and reports orders to Matomo. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Before
    public void storeSettingsWithAnalytics() {
        AnalyticsTracker.instance = null;
        FirebaseAnalytics.logged.clear();
        UXCam.logged.clear();
        d.tracked.clear();
        store(new AppConfig(), integration("matomo", "siteId", "7"), integration("uxcam", "active", "true"),
                integration("firebase", "active", "true"));
    }

    @Test
    public void eventReachesEachServiceOnceWithCategoryActionAndName() {
        AnalyticsTracker.getInstance().trackCategoryView("Shoes");

        assertEquals(1, FirebaseAnalytics.logged.size());
        assertEquals("CATEGORY", FirebaseAnalytics.logged.get(0).name);
        assertEquals("CATEGORY_VIEW", FirebaseAnalytics.logged.get(0).params.getString("action"));
        assertEquals("Shoes", FirebaseAnalytics.logged.get(0).params.getString("name"));
        assertEquals(1, UXCam.logged.size());
        assertEquals("CATEGORY", UXCam.logged.get(0).name);
        assertEquals("CATEGORY_VIEW", UXCam.logged.get(0).properties.get("action"));
        assertEquals("Shoes", UXCam.logged.get(0).properties.get("name"));
        assertEquals(1, d.tracked.size());
        c_2 sent = d.tracked.get(0);
        assertEquals("CATEGORY", sent.get(b_2.EVENT_CATEGORY));
        assertEquals("CATEGORY_VIEW", sent.get(b_2.EVENT_ACTION));
        assertEquals("Shoes", sent.get(b_2.EVENT_NAME));
        assertEquals("7", sent.get(b_2.SITE_ID));
    }

    @Test
    public void purchaseReachesMatomoAsOrderWithItsLineItems() throws Exception {
        String variantId = Base64.getEncoder().encodeToString("gid://shopify/ProductVariant/2001".getBytes(StandardCharsets.UTF_8));
        ProductVariant variant = new ProductVariant();
        variant.id = variantId;
        variant.selectedOptions = new f0<>();
        variant.selectedOptions.add(option("S"));
        variant.selectedOptions.add(option("White"));
        store(variant);
        BelritoApplication.instance.checkout = createCheckout(variantId, 2);

        AnalyticsTracker.getInstance().trackOrderCreated();

        c_2 order = null;
        for (c_2 sent : d.tracked) {
            if (sent.get(b_2.ORDER_ID) != null) {
                order = sent;
            }
        }
        assertNotNull(order);
        i0 checkout = BelritoApplication.instance.checkout;
        assertEquals(checkout.getId().a, order.get(b_2.ORDER_ID));
        assertEquals(checkout.x().l(), order.get(b_2.REVENUE));
        assertEquals(checkout.y().l(), order.get(b_2.TAX));
        JSONArray rows = new JSONArray(order.get(b_2.ECOMMERCE_ITEMS));
        assertEquals(1, rows.length());
        JSONArray row = rows.getJSONArray(0);
        assertEquals("2001", row.getString(0));
        assertEquals("49.00", row.getString(3));
        assertEquals("2", row.getString(4));
        assertTrue(row.getString(1).endsWith("-S-White"));
    }

    private static void store(g0... objects) {
        a0 realm = a0.n0();
        realm.d();
        for (g0 object : objects) {
            realm.k0(object);
        }
        realm.I();
    }

    private static IntegrationConfig integration(String name, String key, String value) {
        IntegrationConfig config = new IntegrationConfig();
        config.identifier = "analytics";
        config.name = name;
        config.properties = new f0<>();
        IntegrationProperty property = new IntegrationProperty();
        property.key = key;
        property.value = value;
        config.properties.add(property);
        return config;
    }

    private static VariantInfo option(String value) {
        VariantInfo info = new VariantInfo();
        info.value = value;
        return info;
    }

    /** A checkout created at the storefront stand-in, read back as the app reads it. */
    private static i0 createCheckout(String variantId, int quantity) throws Exception {
        CompletableFuture<i0> created = new CompletableFuture<>();
        new j_2("mutation{checkoutCreate(input:{lineItems:[{variantId:\"" + variantId + "\",quantity:" + quantity
                + "}]}){checkout{id currencyCode subtotalPriceV2{amount} totalPriceV2{amount} totalTaxV2{amount}"
                + " lineItems(first:10){edges{node{title quantity variant{id priceV2{amount}}}}}}}}").d(result -> {
            a payload = (a) ((e_2.b_2) result).a.b.c("checkoutCreate");
            created.complete((i0) payload.c("checkout"));
            return Unit.INSTANCE;
        });
        return created.get(5, TimeUnit.SECONDS);
    }
}
