package app.startup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.analytics.AnalyticsTracker;

import com.belrito.base.activity.ScanActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.google.android.gms.wallet.PaymentsClient;

import io.swagger.client.ApiClient;
import io.swagger.client.api.ApplicationConfigEndpointsApi;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shop.CardVault;
import shop.ShopData;
import com.shopify.buy3.internal.RealGraphCall;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's start-up in tests: the launcher (ScanActivity) with the start-up load against
 * the stand-ins, which answer on background threads, while the main looper is idled. openHome
 * marks the stand-in shop published first (a test's own call) and opens the home screen the load
 * starts; call reset() after each test.
 */
public final class StartupTestHelper {
    private static final long TIMEOUT_MS = 30000;
    /** The home screen openHome opened (pause().resume() brings it back to the front). */
    public static ActivityController<Theme3MainActivity> home;

    private StartupTestHelper() {
    }

    /** Starts the launcher with the extras and runs the load until it stops: a dialog or the next screen. */
    public static ScanActivity launch(@Nullable Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        ScanActivity launcher = controller.get();
        idleUntil(() -> shownDialog() != null || shadowOf(launcher).peekNextStartedActivity() != null);
        return launcher;
    }

    /** Marks the shop published, runs the start-up and opens the home screen it starts. */
    public static Theme3MainActivity openHome(@Nullable Bundle extras) {
        ApplicationConfigEndpointsApi.setPublishedForTest(true);
        ScanActivity launcher = launch(extras);
        Intent home = shadowOf(launcher).getNextStartedActivity();
        if (home == null) {
            throw new AssertionError("start-up stopped at: " + text(shownDialog()));
        }
        StartupTestHelper.home = Robolectric.buildActivity(Theme3MainActivity.class, home).setup();
        idle(1000);
        return StartupTestHelper.home.get();
    }

    /** Idles the main looper (moving its clock on) until done, or fails after 30 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("start-up did not finish");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper has due within the next milliseconds. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The dialog on screen, if any. */
    @Nullable
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts shown by the views of a window, one a line. */
    public static String text(@Nullable Dialog dialog) {
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the view of the dialog that shows the text (ignoring case), then runs what that posts. */
    public static void click(Dialog dialog, String label) {
        View view = find(dialog.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no " + label + " in: " + text(dialog));
        }
        view.performClick();
        idle(1000);
    }

    @Nullable
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Undoes what the start-up helpers and the app keep across tests. */
    public static void reset() {
        // Answers still under way (backend and storefront) post to the event bus's main-thread poster, which stays stuck
        // for later tests when the looper drops its message: let them arrive first.
        try {
            ApiClient.awaitCalls(TIMEOUT_MS);
            RealGraphCall.awaitCalls(TIMEOUT_MS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(1000);
        // the screens the test opened leave the event bus, as when they are destroyed
        for (Stage stage : Stage.values()) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (EventBus.getDefault().isRegistered(screen)) {
                    EventBus.getDefault().unregister(screen);
                }
            }
        }
        // the home screen's fragments leave the event bus, and its banners stop turning
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
        ApplicationConfigEndpointsApi.setPublishedForTest(false);
        PaymentsClient.setAnswersForTest(false, null);
        CardVault.acceptsCards = false;
        ShopData.reset();
        AnalyticsTracker.instance = null;
    }
}
