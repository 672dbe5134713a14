package app.listeners;

import android.content.Intent;
import android.text.TextUtils;

import app.analytics.DialogHelper;
import app.res.AppStrings;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.ScanActivity;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * Applies a preview login result: stores the session and navigates on success, otherwise hides
 * loading and shows an error dialog.
 */
public class LoginResultRunnable implements Runnable {
    public final ShopneyMobileLoginSuccessDto dto;
    public final ApiException error;
    public final CommonPreviewLoginActivity.LoginApiCallback host;

    public LoginResultRunnable(CommonPreviewLoginActivity.LoginApiCallback loginApiCallback, ShopneyMobileLoginSuccessDto shopneyMobileLoginSuccessDto, ApiException apiException) {
        this.host = loginApiCallback;
        this.dto = shopneyMobileLoginSuccessDto;
        this.error = apiException;
    }

    @Override // java.lang.Runnable
    public void run() {
        ShopneyMobileLoginSuccessDto shopneyMobileLoginSuccessDto = this.dto;
        // A non-null dto counts as success even if error is also set.
        if (shopneyMobileLoginSuccessDto != null) {
            BelritoApplication belritoApplication = BelritoApplication.instance;
            belritoApplication.previewAccessToken = shopneyMobileLoginSuccessDto.accessToken;
            belritoApplication.previewRefreshToken = shopneyMobileLoginSuccessDto.refreshToken;
            belritoApplication.previewUserId = shopneyMobileLoginSuccessDto.userId;
            // All four preview credentials are stored before navigating, so the next screen sees
            // the new session.
            belritoApplication.previewShopId = shopneyMobileLoginSuccessDto.shopId;
            // An empty or null fromPage means the screen was opened for a result. Report RESULT_OK
            // and return to the caller.
            if (TextUtils.isEmpty(this.host.activity.fromPage)) {
                this.host.activity.setResult(-1);
                this.host.activity.finish();
                return;
            }
            // Otherwise open the preview web view with the same "from" value, setting
            // previewOpened first.
            ScanActivity.previewOpened = true;
            Intent intent = new Intent(this.host.activity, CommonPreviewWebViewActivity.class);
            intent.putExtra("from", this.host.activity.fromPage);
            this.host.activity.startActivity(intent);
            this.host.activity.finish();
            return;
        }
        // The loading view is hidden here only on failure. On success the activity finishes
        // instead.
        this.host.activity.loadingView.setVisibility(8);
        ApiException apiException = this.error;
        if (apiException != null) {
            String str = apiException.responseBody;
            // Only a response body containing "login.invalid" gets the wrong email or password
            // message. Any other failure, including a null error, gets the generic one.
            if (str != null && str.contains("login.invalid")) {
                CommonPreviewLoginActivity commonPreviewLoginActivity = this.host.activity;
                new DialogHelper(commonPreviewLoginActivity.context).showWarningDialog(commonPreviewLoginActivity.getString(AppStrings.preview_alert_message_wrong_email_or_password), commonPreviewLoginActivity.getString(AppStrings.button_title_ok).toUpperCase(), null, false);
                return;
            }
        }
        CommonPreviewLoginActivity commonPreviewLoginActivity2 = this.host.activity;
        new DialogHelper(commonPreviewLoginActivity2.context).showWarningDialog(commonPreviewLoginActivity2.getString(AppStrings.ann_error_has_occured), commonPreviewLoginActivity2.getString(AppStrings.button_title_ok).toUpperCase(), null, false);
    }
}
