/*
 * Turns on the shop's last backend integration, serves translations on the port of the app's
 * translate_url, and checks that the home menu, opened under a German locale, shows translated
 * labels.
 */
package app.shop.core.util;

import android.widget.ListView;

import app.main.theme.ThemeIds;
import app.shop.core.R;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;

import shop.ShopData;
import shop.TranslationServer;

import static org.junit.Assert.assertEquals;

/** The translation integration against the translation service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TranslationHelperTest {

    @After
    public void tearDown() {
        // The request queue is static, so it is cleared here and later tests build their own.
        TranslationHelper.requestQueue = null;
        StartupTestHelper.reset();
    }

    @Test
    @Config(qualifiers = "de")
    public void withTranslationOnTheMenuComesBackInTheDeviceLanguage() throws Exception {
        JSONArray integrations = ShopData.get().getJSONObject("backend").getJSONArray("integrations");
        // Only the last entry of the integrations array is switched on; the test relies on the
        // translation integration being listed last in the shop data.
        integrations.getJSONObject(integrations.length() - 1).getJSONObject("properties").put("active", true);
        TranslationServer server = TranslationServer.start(
                URI.create(BelritoApplication.instance.getString(R.string.translate_url)).getPort());
        try {
            Theme3MainActivity home = StartupTestHelper.openHome(null);
            ListView menu = home.findViewById(ThemeIds.listview);
            assertEquals("Startseite\n", StartupTestHelper.text(menu.getAdapter().getView(0, null, menu)));
            assertEquals("Schuhe\n", StartupTestHelper.text(menu.getAdapter().getView(1, null, menu)));
        } finally {
            // Stopped in finally so that a failed assertion still frees the port for later tests.
            server.stop();
        }
    }
}
