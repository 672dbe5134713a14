/*
 * Opens the home screen and taps its language/currency text to start the chooser. It builds the
 * chooser from that intent and feeds the chooser's result back to home by hand. The language and
 * currency tests pick list rows by position and check the stored language code, the restart
 * through ScanActivity, and prices after the currency change. Another test returns an empty intent
 * and checks that no dialog is left up. The last test runs under a French configuration with a
 * blank menu tint. openChooser and chooser are shared by all but that last test.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.analytics.AppUtils;
import app.main.theme.ThemeIds;
import app.res.ResourceIds;
import app.shop.core.R;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import shop.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The language and currency chooser opened from the home screen's language/currency text. */
@RunWith(RobolectricTestRunner.class)
public class CommonChooseLanguageAndCurrencyActivityTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void choosingALanguageStoresItAndRestartsInIt() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        Intent opened = openChooser(home);
        CommonChooseLanguageAndCurrencyActivity chooser = chooser(opened);
        ListView languages = chooser.findViewById(R.id.language_list);
        // Row 1 of the language list is expected to be German, whose code is stored below.
        languages.performItemClick(null, 1, 1);

        assertEquals("de", BelritoApplication.instance.preferences.getString("languageCode", ""));
        // Robolectric does not pass results between activities on its own, so the chooser's result
        // intent is handed to home explicitly.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), restart.getComponent().getClassName());
        // Creating the restarted activity applies the stored language, which the device locale
        // then reports.
        Robolectric.buildActivity(ScanActivity.class, restart).create();
        assertEquals("de", AppUtils.getDeviceLocale().getLanguage());
    }

    @Test
    public void choosingACurrencyShowsPricesConvertedAtTheStandInRate() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        Intent opened = openChooser(home);
        CommonChooseLanguageAndCurrencyActivity chooser = chooser(opened);
        ListView currencies = chooser.findViewById(R.id.currency_list);
        // Row 2 of the currency list is expected to be pounds sterling.
        currencies.performItemClick(null, 2, 2);

        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Waits for home's currency text to name GBP before opening a category, so prices are
        // fetched in the new currency.
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(home.findViewById(ThemeIds.currencyTv)).contains("GBP"));
        ((ListView) home.findViewById(ThemeIds.listview)).performItemClick(null, 1, 1);
        StartupTestHelper.idle(1000);
        // The category's fragment is read from the container. Its price is 19.90 × 0.79 = 15.721,
        // then ÷ 0.92 = 17.088, shown rounded as £17.09.
        Fragment shoes = home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
        // the tote bag's 19.90 EUR at the stand-in's rate 0.79 / 0.92
        StartupTestHelper.idleUntil(() -> StartupTestHelper.text(shoes.getView()).contains("Canvas Tote Bag\n£17.09"));
    }

    @Test
    public void aChooserAnswerWithNothingChosenLeavesNoProgressDialogUp() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        // An OK result whose intent carries no language or currency choice.
        shadowOf(home).receiveResult(openChooser(home), Activity.RESULT_OK, new Intent());
        assertNull(StartupTestHelper.shownDialog());
    }

    @Test
    @Config(qualifiers = "fr")
    public void homeNamesTheDeviceLanguageOfALocaleWithoutCountryUnderAMenuWithoutTint() throws JSONException {
        // Blanks the first menu's tint colour before home opens, so home is built with an empty
        // tint.
        ShopData.get().getJSONObject("backend").getJSONArray("menus").getJSONObject(0).put("tintColor", "");
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        // The locale's display language is title-cased and trimmed. It is expected at the start of
        // home's text, followed by a comma and a space.
        String french = AppUtils.toTitleCase(Locale.FRENCH.getDisplayLanguage()).trim();
        assertTrue(StartupTestHelper.text(home.findViewById(ThemeIds.currencyTv)).startsWith(french + ", "));
    }

    private static Intent openChooser(Theme3MainActivity home) {
        // Cleared first so the intent returned is the one this tap starts, not one left over from
        // opening home.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(ThemeIds.currencyTv).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static CommonChooseLanguageAndCurrencyActivity chooser(Intent opened) {
        // setup runs the full create, start and resume cycle, so the lists are laid out before
        // rows are clicked.
        return Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, opened).setup().get();
    }
}
