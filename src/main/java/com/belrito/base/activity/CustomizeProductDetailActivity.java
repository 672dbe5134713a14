package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import app.analytics.AppUtils;
import app.analytics.DialogHelper;
import app.listeners.ActivityVariantCallback;
import app.network.ApiHelper;
import app.shop.core.model.AppConfig;
import app.shop.core.model.event.CartUpdateEvent;
import app.startup.AppLoader;
import com.shopify.graphql.support.ID;
import com.belrito.BelritoApplication;
import io.realm.Realm;

/**
 * The product customizer of the Zakeke integration: its web page (the integration's "url"
 * setting, given the numeric productId and chooseVariant extras) designs the chosen variant.
 * When the page puts the design into the cart it calls Owner.addToCart: the product is loaded
 * again, since a design is a variant of its own, and that variant goes into the cart.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Owner(), "Android");
        String url = AppConfig.getIntegrationSetting("zakeke", "url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url + "?productId=" + getIntent().getStringExtra("productId")
                    + "&variantId=" + getIntent().getStringExtra("chooseVariant"));
        }
    }

    /**
     * After delayMs, adds one of the product's variant (numeric ids) to the cart, shows the
     * instant cart; a variant that is not stored changes nothing.
     */
    public static void selectVariant(CustomizeProductDetailActivity activity, long productId, long variantId, int delayMs) {
        activity.handler.postDelayed(() -> {
            String variant = AppUtils.encodeVariantId(String.valueOf(variantId));
            if (ApiHelper.getProduct(Realm.getDefaultInstance(), AppUtils.encodeProductId(String.valueOf(productId))) == null
                    || ApiHelper.getProductVariant(Realm.getDefaultInstance(), variant) == null) {
                return;
            }
            Integer quantity = BelritoApplication.instance.getCart().get(variant);
            BelritoApplication.instance.updateCart(variant, quantity == null ? 1 : quantity + 1);
            EventBus.getDefault().post(new CartUpdateEvent());
            new DialogHelper(activity).showInstantCartDialog();
        }, delayMs);
    }

    /** What the customizer page calls (as "Android"). */
    public class Owner {
        public final CustomizeProductDetailActivity outer = CustomizeProductDetailActivity.this;

        @JavascriptInterface
        public void addToCart(String productId, String variantId) {
            ActivityVariantCallback callback = new ActivityVariantCallback(this, Long.parseLong(productId), Long.parseLong(variantId));
            AppLoader.loadProduct(new ID(AppUtils.encodeProductId(productId)), callback::onResult);
        }
    }
}
