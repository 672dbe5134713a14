/*
 * Applies a sign-up result on the UI thread. The loading view is hidden by a runnable posted to
 * rootView, so it runs later in the message queue, after the code below it. On success the
 * activity sets RESULT_OK and finishes; on failure it stays open, and data is ignored either way.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import app.startup.ApiResultCallback;

import com.belrito.base.activity.CommonSignUpActivity;

public class SignUpCallback implements ApiResultCallback {
    public final CommonSignUpActivity activity;

    public SignUpCallback(CommonSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final boolean success, @Nullable Object... data) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonSignUpActivity.getLoadingView(activity).setVisibility(View.GONE);
                    }
                });
                if (success) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }
}
