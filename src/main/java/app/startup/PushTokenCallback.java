package app.startup;

import app.analytics.AppUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Registers the device's push token with the backend once it has come.
 */
public final class PushTokenCallback implements OnSuccessListener<InstanceIdResult> {
    public static final PushTokenCallback INSTANCE = new PushTokenCallback();

    @Override
    public void onSuccess(InstanceIdResult result) {
        AppUtils.registerNotificationDevice(result.getToken());
    }
}
