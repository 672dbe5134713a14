/*
 * Checks two backend effects of the home screen start-up. Logging in must register the device's
 * Firebase token together with the customer's email. Starting from a notification must raise that
 * notification's open count to 1. ApiClient.awaitCalls waits for pending backend calls, and
 * ApiClient.list reads the records stored under a name.
 */
package app.analytics;

import android.os.Bundle;
import android.provider.Settings;

import app.shop.core.R;
import app.startup.StartupTestHelper;

import com.belrito.base.activity.CommonLoginActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import io.swagger.client.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device's push registration with the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void loggingInRegistersTheDeviceTokenWithTheCustomersEmail() throws Exception {
        // a device has its id; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Start-up calls are awaited so that they are finished before the login screen is built.
        StartupTestHelper.openHome(null);
        assertTrue(ApiClient.awaitCalls(30000));
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.emailInput.setText("jane.doe@example.com");
        login.passwordInput.setText("harbour-2024");
        login.findViewById(R.id.login_btn).performClick();
        // the registration is posted to the main thread before the screen closes
        StartupTestHelper.idleUntil(login::isFinishing);
        assertTrue(ApiClient.awaitCalls(30000));

        // getResult(RuntimeException.class) rethrows a failed token task as that type, so a
        // missing token fails the test here.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult(RuntimeException.class).getToken();
        JSONArray devices = ApiClient.list("devices");
        // Exactly one device record, so a second registration of the same device fails.
        assertEquals(1, devices.length());
        JSONObject device = devices.getJSONObject(0);
        assertEquals(token, device.getString("pushToken"));
        assertEquals("jane.doe@example.com", device.getString("email"));
    }

    @Test
    public void startingFromANotificationReportsItOpened() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("fromNotification", true);
        extras.putString("notificationId", "notification-1");
        StartupTestHelper.openHome(extras);
        assertTrue(ApiClient.awaitCalls(30000));
        // find picks the notification record by id; openCount 1 means the open was reported once,
        // not twice.
        assertEquals(1, ApiClient.find(ApiClient.list("notifications"), "id", "notification-1").getInt("openCount"));
    }
}
