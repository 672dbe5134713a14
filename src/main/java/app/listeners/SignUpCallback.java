package app.listeners;

import androidx.annotation.Nullable;

import app.startup.ChatCallback;

import com.belrito.base.activity.CommonSignUpActivity;

public class SignUpCallback implements ChatCallback {
    public final CommonSignUpActivity activity;

    public SignUpCallback(CommonSignUpActivity commonSignUpActivity) {
        this.activity = commonSignUpActivity;
    }

    @Override // app.startup.ChatCallback
    public void onResult(final boolean z, @Nullable Object... objArr) {
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Hiding the loading view is queued on rootView, while a successful result
                // finishes with RESULT_OK right away. A failure leaves the screen open.
                activity.rootView.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        CommonSignUpActivity.getLoadingView(activity).setVisibility(8);
                    }
                });
                if (z) {
                    activity.setResult(-1);
                    activity.finish();
                }
            }
        });
    }
}
