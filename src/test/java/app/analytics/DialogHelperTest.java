package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrito.base.activity.CommonLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.res.ResourceIds;

/** The app's dialogs show their texts and run the callback of the button pressed. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private CommonLoginActivity activity;
    private DialogHelper helper;
    private final AtomicInteger runs = new AtomicInteger();

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        helper = new DialogHelper(activity);
    }

    @Test
    public void alertShowsTextsAndRunsCallbackAfterOk() {
        helper.showErrorDialog("Payment failed", "Try another card.", null, runs::incrementAndGet, false);
        assertEquals("PAYMENT FAILED", helper.alertBuilder.titleTv.getText().toString());
        assertEquals("Try another card.", helper.alertBuilder.messageTv.getText().toString());
        assertEquals("OK", helper.alertBuilder.positiveButton.getText().toString());

        helper.alertBuilder.positiveButton.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(helper.alertBuilder.dialog.isShowing());
        assertEquals(1, runs.get());
    }

    @Test
    public void confirmRunsCallbackOnYesOnly() {
        helper.showQuestionDialog("Sign out", "Do you want to sign out?", runs::incrementAndGet, "yes", "no");
        assertEquals("SIGN OUT", helper.alertBuilder.titleTv.getText().toString());
        assertEquals("NO", helper.alertBuilder.negativeButton.getText().toString());
        helper.alertBuilder.negativeButton.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, runs.get());

        helper.showQuestionDialog("Sign out", "Do you want to sign out?", runs::incrementAndGet, "yes", "no");
        helper.alertBuilder.positiveButton.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());
    }

    @Test
    public void noInternetCancelRunsItsCallback() {
        helper.showNoInternetDialog(null, true, runs::incrementAndGet);
        helper.alertBuilder.negativeButton.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());
    }

    @Test
    public void quantityDialogHandsOnTheEnteredQuantity() {
        helper.showQuantityDialog(runs::set);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView field = dialog.findViewById(ResourceIds.dialogEt);
        assertEquals("Enter quantity", field.getHint().toString());
        assertEquals("Apply", ((TextView) dialog.findViewById(ResourceIds.dialogApplyBtn)).getText().toString());

        field.setText("0");
        dialog.findViewById(ResourceIds.dialogApplyBtn).performClick();
        assertTrue(dialog.isShowing());
        field.setText("3");
        dialog.findViewById(ResourceIds.dialogApplyBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, runs.get());
    }

    @Test
    public void callDialogShowsNumberAndCalls() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        helper.showCallDialog("1", "555-0100");
        assertEquals("Do you want to call 555-0100?", helper.alertBuilder.messageTv.getText().toString());

        helper.alertBuilder.positiveButton.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0100", call.getDataString());
        assertEquals("PHONE", AnalyticsTracker.getInstance().eventData.action);
    }
}
