package com.belrito.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.analytics.AnswerCallback;
import app.listeners.LoadRetryRunnable;
import app.listeners.ScanAuthCallback;
import app.listeners.ScanRetryRunnable;
import app.shop.core.R;
import app.shop.core.util.LoaderListener;
import app.startup.AppLoader;
import app.store.data.helper.RealmHelper;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

import java.util.Locale;

/**
 * The launcher: runs the start-up load of the shop (the shop_identifier setting) and hands the
 * links it was opened with (productId, categoryId, shopifyProductId, shopifyVariantId,
 * fromNotification with notificationId) on to the home screen. A preview build first signs in to
 * the shop it previews (the one the preview login chose; a preview build without one asks the
 * shop owner to sign in first).
 */
public class ScanActivity extends BelritoBaseActivity implements LoaderListener {
    /** Set when the preview login opened the preview web page. */
    public static boolean previewOpened;
    /** Request code of the preview app's sign-in. */
    public static final int PREVIEW_LOGIN_REQUEST = 302;

    public AppLoader loader;
    public View progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySavedLanguage();
        setContentView(R.layout.activity_scan);
        progress = findViewById(R.id.scan_progress);
        if (AppUtils.isPreviewApp() && BelritoApplication.instance.previewShopId != null) {
            authenticate();
        } else if (AppUtils.isPreviewApp()) {
            startActivityForResult(new Intent(this, CommonPreviewLoginActivity.class), PREVIEW_LOGIN_REQUEST);
        } else {
            startLoading(getString(R.string.shop_identifier));
        }
    }

    /**
     * The language chosen in the language screen ("languageCode") becomes the app's language, so
     * the start-up and the screens it opens read it as the device's.
     */
    private void applySavedLanguage() {
        Locale saved = AppUtils.getSavedLocale();
        if (saved != null) {
            Locale.setDefault(saved);
            Resources resources = getApplicationContext().getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(saved);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** The preview app's sign-in chose the shop: it is loaded; without one the app closes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PREVIEW_LOGIN_REQUEST) {
            if (resultCode == RESULT_OK) {
                authenticate();
            } else {
                finish();
            }
        }
    }

    /** Creates the loader for the shop with the links of the start intent and starts it. */
    public void startLoading(String shopIdentifier) {
        Bundle links = extras != null ? extras : new Bundle();
        boolean fromNotification = links.getBoolean("fromNotification", false);
        if (fromNotification) {
            BelritoApplication.instance.notificationId = links.getString("notificationId");
        }
        loader = new AppLoader(this, shopIdentifier, links.getString("productId"), links.getString("categoryId"),
                links.getString("shopifyProductId"), links.getString("shopifyVariantId"), fromNotification, this);
        loader.startLoading();
    }

    /** Preview builds: signs in to the previewed shop, then loads it (finishLogin). */
    public void authenticate() {
        progress.setVisibility(View.VISIBLE);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).authenticateAsync(
                    RealmHelper.createAuthenticateDto(BelritoApplication.instance.previewShopId,
                            AuthenticateDto.EnvironmentEnum.PREVIEW, AppUtils.getAndroidId()),
                    new ScanAuthCallback(this));
        } catch (ApiException e) {
            onScanError(this);
        }
    }

    public static void finishLogin(ScanActivity activity) {
        activity.startLoading(BelritoApplication.instance.previewShopId);
    }

    /** The preview sign-in failed: "YES" in the error dialog signs in again. */
    public static void onScanError(ScanActivity activity) {
        activity.progress.setVisibility(View.GONE);
        activity.showError(answer -> activity.authenticate(), true);
    }

    @Override
    public void onLoadingStarted() {
        progress.setVisibility(View.VISIBLE);
    }

    /** Shows the error (the loader may report from a network thread); "YES" loads again. */
    @Override
    public void onError(AppLoader loader, Exception e, int code, AnswerCallback answer) {
        runOnUiThread(() -> {
            progress.setVisibility(View.GONE);
            showError(answer, false);
        });
    }

    @Override
    public void onReady(AnswerCallback answer) {
        answer.onResult("OK");
    }

    /** The update alert is shown; nothing loads further. */
    @Override
    public void onUpdateRequired() {
        progress.setVisibility(View.GONE);
    }

    private void showError(AnswerCallback answer, boolean scan) {
        new DialogHelper(this).showErrorDialog(getString(R.string.application_alert_title_an_error_occurred),
                getString(R.string.ann_error_has_occured), getString(R.string.application_alert_button_title_try_again),
                scan ? new ScanRetryRunnable(answer) : new LoadRetryRunnable(answer), false);
    }
}
