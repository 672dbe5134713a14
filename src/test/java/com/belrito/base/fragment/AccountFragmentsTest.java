/*
 * Checks the drawer entries a signed-in customer reaches: the account screen with log-out and
 * policies, the order list, and the drawer's own log-out row. openSignedIn is the shared entry
 * point. It opens home, signs in through CommonLoginActivity.signIn with a callback and waits for
 * success. It then clicks a drawer row by position and returns the fragment placed in the
 * container. Row 7 is the account screen and row 6 the orders, matching the drawer order asserted
 * in Theme3MainActivityTest.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.theme.ThemeIds;
import app.network.ApiHelper;
import app.res.ResourceIds;
import app.shop.core.R;
import app.startup.StartupTestHelper;
import io.realm.Realm;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonPolicyInfoActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.fragment.Theme3ShowcaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static app.startup.StartupTestHelper.idle;
import static app.startup.StartupTestHelper.idleUntil;
import static app.startup.StartupTestHelper.shownDialog;
import static app.startup.StartupTestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in customer's drawer entries: the account (sign-out, policies) and the orders. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentsTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    /** Opens home, signs the stand-in's customer in and taps the drawer row; returns its fragment. */
    private static BaseFragment openSignedIn(int row) {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        // A one-element array lets the lambda set the flag, and the callback may run later on the
        // looper, so idleUntil waits for it.
        boolean[] signedIn = {false};
        CommonLoginActivity.signIn("jane.doe@example.com", "harbour-2024", (ok, data) -> signedIn[0] = ok);
        idleUntil(() -> signedIn[0]);
        ((ListView) home.findViewById(ThemeIds.listview)).performItemClick(null, row, row);
        // Fragment transactions commit asynchronously, so idling lets the replacement land before
        // the container is read.
        idle(1000);
        return (BaseFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    @Test
    public void logoutAsksFirstThenClearsTheSession() {
        BaseFragment profile = openSignedIn(7);
        assertTrue(text(profile.contentView).contains("jane.doe@example.com"));
        profile.contentView.findViewById(R.id.profile_logout).performClick();
        assertTrue(text(shownDialog()).contains("Are you sure you want to log out?"));
        // The negative button keeps the session, so loggedIn is still true afterwards.
        shownDialog().findViewById(R.id.negativeButton).performClick();
        idle(1000);
        assertTrue(BelritoApplication.instance.loggedIn);
        profile.contentView.findViewById(R.id.profile_logout).performClick();
        // Confirming clears the login flag and the stored customer, and leaves the saved token as
        // an empty string rather than removing it.
        shownDialog().findViewById(R.id.positiveButton).performClick();
        idle(1000);
        assertFalse(BelritoApplication.instance.loggedIn);
        assertNull(ApiHelper.getCustomer(Realm.getDefaultInstance()));
        assertEquals("", BelritoApplication.instance.preferences.getString("shopifyToken", null));
    }

    @Test
    public void drawerLogoutSignsOutAndHomeGoesBackToItsFirstEntry() {
        Theme3MainActivity home = (Theme3MainActivity) openSignedIn(7).getActivity();
        // back from the sign-in, the drawer gains its sign-out row
        BelritoApplication.instance.menuChanged = true;
        StartupTestHelper.home.pause().resume();
        ListView menu = home.findViewById(ThemeIds.listview);
        // The sign-out row is the last one once menuChanged makes the drawer rebuild; text() ends
        // each label with a newline, so it reads "Log out\n".
        int logout = menu.getAdapter().getCount() - 1;
        assertEquals("Log out\n", text(menu.getAdapter().getView(logout, null, menu)));
        menu.performItemClick(null, logout, logout);
        idle(1000);
        assertFalse(BelritoApplication.instance.loggedIn);
        // After a drawer log-out the container returns to the showcase fragment, whose title bar
        // is hidden.
        assertTrue(home.getSupportFragmentManager().findFragmentById(ResourceIds.container) instanceof Theme3ShowcaseFragment);
        assertEquals(View.GONE, home.titleView.getVisibility());
    }

    @Test
    public void orderListShowsTheCustomersOrdersAndATappedOrderItsLines() {
        CommonOrderFragment orders = (CommonOrderFragment) openSignedIn(6);
        RecyclerView list = CommonOrderFragment.getRecyclerView(orders);
        // The orders load asynchronously; two laid-out rows mean both orders have arrived.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, orders.contentView.getVisibility());
        View newest = list.getChildAt(0);
        // The newest order comes first: #1002 sits above #1001.
        assertTrue(text(newest).startsWith("#1002\n"));
        assertTrue(text(list.getChildAt(1)).startsWith("#1001\n"));
        // Tapping a row expands it in place to list its lines, for example one "Linen Shirt (M /
        // White)" with quantity 1.
        newest.performClick();
        idle(100);
        assertTrue(text(newest).contains("Linen Shirt (M / White)\nx 1\n"));
    }

    @Test
    public void aPolicyOfTheProfileOpensItsPage() {
        BaseFragment profile = openSignedIn(7);
        Theme3MainActivity home = (Theme3MainActivity) profile.getActivity();
        profile.contentView.findViewById(R.id.profile_policies).performClick();
        idle(1000);
        CommonReviewFragment policies = (CommonReviewFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
        RecyclerView list = CommonReviewFragment.getRecyclerView(policies);
        // Six rows with two titles repeated show that the list keeps every policy entry,
        // duplicates included.
        idleUntil(() -> policies.loadingView.getVisibility() == View.GONE && list.getChildCount() == 6);
        assertEquals("Privacy policy\nRefund policy\nTerms of service\nShipping policy\nRefund policy\nShipping policy\n", text(list));
        // Row 1 is the first Refund policy; its tap starts the policy page, whose web view loads
        // that policy's URL.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CommonPolicyInfoActivity page = Robolectric.buildActivity(CommonPolicyInfoActivity.class, intent).setup().get();
        assertTrue(text(page).contains("Refund policy"));
        assertEquals("https://harbour-goods.example.com/policies/refund-policy", shadowOf(page.webView).getLastLoadedUrl());
    }
}
