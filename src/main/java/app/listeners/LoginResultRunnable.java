/*
 * Applies the outcome of a preview login call to the host's preview login activity. A non-null dto
 * means success: its tokens and ids are stored on the application instance, and the screen then
 * either returns RESULT_OK or opens the preview web view, depending on fromPage. Otherwise the
 * loading view is hidden and a warning dialog is shown, with a specific message only when the
 * error body contains login.invalid.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.analytics.DialogHelper;
import app.res.AppStrings;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.ScanActivity;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

public class LoginResultRunnable implements Runnable {
    public final ShopneyMobileLoginSuccessDto dto;
    public final ApiException error;
    public final CommonPreviewLoginActivity.LoginApiCallback host;

    public LoginResultRunnable(CommonPreviewLoginActivity.LoginApiCallback host, ShopneyMobileLoginSuccessDto dto, ApiException error) {
        this.host = host;
        this.dto = dto;
        this.error = error;
    }

    @Override
    public void run() {
        // The dto is checked before error, so if both are set the error is ignored.
        if (this.dto != null) {
            BelritoApplication application = BelritoApplication.instance;
            application.previewAccessToken = this.dto.accessToken;
            application.previewRefreshToken = this.dto.refreshToken;
            application.previewUserId = this.dto.userId;
            application.previewShopId = this.dto.shopId;
            // With a null or empty fromPage, the activity sets RESULT_OK and finishes; otherwise
            // fromPage is passed to the web view as the from extra.
            if (TextUtils.isEmpty(this.host.activity.fromPage)) {
                this.host.activity.setResult(Activity.RESULT_OK);
                this.host.activity.finish();
                return;
            }
            ScanActivity.previewOpened = true;
            Intent intent = new Intent(this.host.activity, CommonPreviewWebViewActivity.class);
            intent.putExtra("from", this.host.activity.fromPage);
            this.host.activity.startActivity(intent);
            this.host.activity.finish();
            return;
        }
        this.host.activity.loadingView.setVisibility(View.GONE);
        if (this.error != null) {
            String responseBody = this.error.responseBody;
            // Only a response body containing login.invalid gets the wrong-credentials message;
            // any other error, or a null error, falls through to the generic message.
            if (responseBody != null && responseBody.contains("login.invalid")) {
                CommonPreviewLoginActivity activity = this.host.activity;
                new DialogHelper(activity.context).showWarningDialog(activity.getString(AppStrings.preview_alert_message_wrong_email_or_password), activity.getString(AppStrings.button_title_ok).toUpperCase(), null, false);
                return;
            }
        }
        CommonPreviewLoginActivity activity = this.host.activity;
        new DialogHelper(activity.context).showWarningDialog(activity.getString(AppStrings.ann_error_has_occured), activity.getString(AppStrings.button_title_ok).toUpperCase(), null, false);
    }
}
