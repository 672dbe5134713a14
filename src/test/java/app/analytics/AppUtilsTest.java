package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.shop.core.model.AppConfig;
import app.shop.core.model.IntegrationConfig;
import h.c.a0;

/** AppUtils' rules: screens found by key, prices in the chosen currency. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void keyLeadsToTheme3ClassElseCommonOne() {
        assertEquals(Theme3MainActivity.class, AppUtils.findActivityClass("main", false));
        assertEquals(CommonLoginActivity.class, AppUtils.findActivityClass("login", false));
        assertNull(AppUtils.findActivityClass("nowhere", false));
    }

    @Test
    public void priceIsConvertedIntoTheChosenCurrency() {
        IntegrationConfig multiCurrency = new IntegrationConfig();
        multiCurrency.identifier = "currency";
        multiCurrency.name = "shopneymc";
        a0 realm = a0.n0();
        realm.d();
        realm.k0(new AppConfig());
        realm.k0(multiCurrency);
        realm.I();
        BelritoApplication.instance.shopCurrency = "USD";
        IntegrationConfig.setSelectedCurrency("EUR");
        BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", 2F).commit();

        assertEquals("€20.00", AppUtils.formatCurrency(10.0, "USD"));
    }
}
