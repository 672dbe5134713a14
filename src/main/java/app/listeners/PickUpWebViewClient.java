/*
 * Web view client for the pick-up screen whose onPageFinished defers to the default WebViewClient
 * behaviour.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPickUpActivity;

public class PickUpWebViewClient extends WebViewClient {
    public PickUpWebViewClient(CommonPickUpActivity activity) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }
}
