/*
 * Drives an in-app checkout web view: hides the progress bar and scrolls to a configured element
 * as pages finish, hands links with non-web schemes to other apps, and closes the screen when the
 * shop's cart page starts loading. While a checkout id exists and no success dialog has been
 * shown, each page start asks for the order status; a successful answer returns on the main thread
 * through MainThreadResultListener into handleCheckoutCompletion. That method either sets
 * redirectToMain so the next page start clears the session and opens the main screen, shows a
 * success dialog once, or only posts a completion event.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.shop.core.model.event.CheckoutCompleteEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import app.network.ApiHelper;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

public class CheckoutWebViewClient extends WebViewClient {
    public Activity activity;
    public ShopneyProgressBar progressBar;
    /**
     * Built from the configured shop domain; a page start at exactly this URL finishes the
     * activity.
     */
    public String cartUrl;
    public boolean alertShown = false;
    /**
     * At 0 the next finished page may scroll; each scroll raises it, and a payment-method page
     * resets it to 0.
     */
    public int scrollAttempts = 0;

    public boolean redirectToMain = false;
    /**
     * True for 5 seconds after an alipay page starts loading.
     */
    public boolean alipayLoading = false;
    public CheckoutWebViewClient(Activity activity, ShopneyProgressBar progressBar) {
        this.cartUrl = "https://"+ ApiHelper.getConfig(Realm.getDefaultInstance()).getDomain() + "/cart";
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * Runs after a successful order check. A lowercased shipping title containing one of the four
     * service point phrases posts the completion event and leaves navigation to the next page
     * start. Otherwise, unless the app id is one of the two listed or the order dialog is
     * disabled, the success dialog appears at most once with returnToMain as its action. In the
     * remaining case only the event is posted.
     */
    public static void handleCheckoutCompletion(CheckoutWebViewClient client) {
        AnalyticsTracker.getInstance().trackOrderCreated();
        if (BelritoApplication.instance.checkout != null
                && BelritoApplication.instance.checkout.getShippingLine() != null
                && BelritoApplication.instance.checkout.getShippingLine().getTitle() != null
                && (BelritoApplication.instance.checkout.getShippingLine().getTitle().toLowerCase().contains("service point delivery") || BelritoApplication.instance.checkout.getShippingLine().getTitle().toLowerCase().contains("servicepunt levering") || BelritoApplication.instance.checkout.getShippingLine().getTitle().toLowerCase().contains("paketshop zustellung") || BelritoApplication.instance.checkout.getShippingLine().getTitle().toLowerCase().contains("livraison en point relais"))) {
            // Service point delivery: go back to the main screen on the next page load
            EventBus.getDefault().post(new CheckoutCompleteEvent());
            client.redirectToMain = true;
        } else if (!"YOUR_APP_ID_1".equals(ApiHelper.getConfig(Realm.getDefaultInstance()).getAppId()) && !"YOUR_APP_ID_2".equals(ApiHelper.getConfig(Realm.getDefaultInstance()).getAppId()) && !ApiHelper.getConfig(Realm.getDefaultInstance()).isOrderDialogDisabled()) {
            if (!client.alertShown) {
                new DialogHelper(client.activity).showOrderSuccessDialog(() -> client.returnToMain());
            }
            client.alertShown = true;
        } else {
            EventBus.getDefault().post(new CheckoutCompleteEvent());
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.progressBar.setVisibility(View.GONE);
        if (url.contains("step=payment_method")) {
            this.scrollAttempts = 0;
        }
        if (this.scrollAttempts == 0) {
            String scrollTarget = ApiHelper.getConfig(Realm.getDefaultInstance()).getScrollTarget();
            if (!(scrollTarget == null || TextUtils.isEmpty(scrollTarget))) {
                // A leading "." selects by class name, otherwise by element id
                if (scrollTarget.startsWith(".")) {
                    // replaceFirst takes a regex, and "." matches the first character, here the
                    // leading dot: ".pay-box" becomes "pay-box".
                    webView.loadUrl("javascript:scrollTo(0,document.getElementsByClassName('" + scrollTarget.replaceFirst(".", "") + "')[0].offsetTop);");
                } else {
                    // Only a leading "#" is removed: "#total" becomes "total", and "total" stays
                    // as is.
                    webView.loadUrl("javascript:scrollTo(0,document.getElementById('" + scrollTarget.replaceFirst("#", "") + "').offsetTop);");
                }
                this.scrollAttempts++;
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (url.contains("https://mclient.alipay.com")) {
            this.alipayLoading = true;
            new Handler().postDelayed(() -> this.alipayLoading = false, 5000);
        }
        if (url.equals(this.cartUrl)) {
            this.activity.finish();
        }
        if (this.redirectToMain) {
            AppUtils.clearUserSession(null);
            BelritoApplication.instance.clearCheckout();
            this.activity.finish();
            Class mainActivityClass = AppUtils.findActivityClass("main", true);
            Intent intent = new Intent(this.activity, mainActivityClass);
            String from;
            if (ApiHelper.getReviewConfig(Realm.getDefaultInstance()) != null) {
                from = "review";
            } else {
                from = "order";
            }
            intent.putExtra("from", from);
            this.activity.startActivity(intent);
        }
        // Repeats on every page start until alertShown is set.
        if (!(BelritoApplication.instance.checkout == null || BelritoApplication.instance.checkout.getId() == null || this.alertShown)) {
            ApiHelper.checkOrderStatus(BelritoApplication.instance.checkout.getId(), new MainThreadResultListener(this));
        }
        super.onPageStarted(webView, url, bitmap);
    }

    /**
     * Clears session and checkout, closes this screen and opens the main activity with "from" set
     * to "review" if a review config exists, else "order".
     */
    public final void returnToMain() {
        AppUtils.clearUserSession(null);
        BelritoApplication.instance.clearCheckout();
        this.activity.finish();
        Class mainActivityClass = AppUtils.findActivityClass("main", true);
        Intent intent = new Intent(this.activity, mainActivityClass);
        String from;
        if (ApiHelper.getReviewConfig(Realm.getDefaultInstance()) != null) {
            from = "review";
        } else {
            from = "order";
        }
        intent.putExtra("from", from);
        this.activity.startActivity(intent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Outside the 5-second window an alipays link is opened externally and the default
        // handling still runs. Inside the window the link is not a network URL, so the next branch
        // opens it and reports it handled.
        if (request.getUrl().toString().contains("alipays://platformapi/startApp") && !this.alipayLoading) {
            Uri url = request.getUrl();
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(url);
                this.activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        } else if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
            // Any scheme other than http or https goes to a matching app. If starting it throws,
            // for example when no app matches, the error is ignored and the load is still reported
            // handled.
            Uri url = request.getUrl();
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(url);
                this.activity.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }
}
