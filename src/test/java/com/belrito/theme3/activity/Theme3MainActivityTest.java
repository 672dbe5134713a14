/*
 * Opens the home screen through StartupTestHelper and checks the start-up alert. It reads every
 * drawer label into one string and then taps the "Messages" row. With no customer signed in, that
 * row starts the login screen.
 */
package com.belrito.theme3.activity;

import android.content.Intent;
import android.widget.ListView;

import app.startup.StartupTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen the start-up opens. */
@RunWith(RobolectricTestRunner.class)
public class Theme3MainActivityTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void homeShowsStartupAlertAndDrawerMenuWhoseTappedItemOpensItsScreen() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        assertTrue(StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Spring sale"));
        ListView menu = home.findViewById(app.main.theme.ThemeIds.listview);
        StringBuilder titles = new StringBuilder();
        // Each row view is built from the adapter without a view to reuse; text() ends each label
        // with a newline, giving one line per row.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.append(StartupTestHelper.text(menu.getAdapter().getView(i, null, menu)));
        }
        assertEquals("Home\nShoes\nJackets\nAbout us\nBlog\nBasket\nMy orders\nMy account\nMessages\nLookbook\nAll collections\nFavourites\nRecently viewed\n", titles.toString());

        shadowOf(home).clearNextStartedActivities();
        // Row 8 is "Messages"; pending intents were cleared just before, so the intent read
        // afterwards comes from this tap.
        menu.performItemClick(null, 8, 8);
        StartupTestHelper.idle(1000);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonLoginActivity", chat.getComponent().getClassName());
    }
}
