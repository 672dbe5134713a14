package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import app.listeners.LoginResultRunnable;
import app.shop.core.R;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import com.belrito.BelritoApplication;

/**
 * The preview app's sign-in of the shop owner; the session goes to BelritoApplication's preview*
 * fields (LoginResultRunnable). Without the extra "from" it returns RESULT_OK to the launcher,
 * which then loads the owner's shop; with it the preview page of that name opens.
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {
    public String fromPage;
    public View loadingView;
    public EditText emailInput;
    public EditText passwordInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_login);
        fromPage = extras != null ? extras.getString("from") : null;
        loadingView = findViewById(R.id.previewProgressbar);
        emailInput = findViewById(R.id.preview_email);
        passwordInput = findViewById(R.id.preview_password);
        findViewById(R.id.preview_login_btn).setOnClickListener(v -> {
            loadingView.setVisibility(View.VISIBLE);
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).login(
                    emailInput.getText().toString().trim(), passwordInput.getText().toString(), new LoginApiCallback(this));
        });
    }

    /** Hands the backend's answer to LoginResultRunnable on the UI thread. */
    public static class LoginApiCallback implements ApiCallback<ShopneyMobileLoginSuccessDto> {
        public final CommonPreviewLoginActivity activity;

        public LoginApiCallback(CommonPreviewLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            activity.runOnUiThread(new LoginResultRunnable(this, null, e));
        }

        @Override
        public void onSuccess(ShopneyMobileLoginSuccessDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            activity.runOnUiThread(new LoginResultRunnable(this, result, null));
        }
    }
}
