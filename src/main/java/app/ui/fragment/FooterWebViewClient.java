package app.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.fragment.CommonFooterDetailFragment;

/**
 * Shows the fragment's progress view while a page loads and hides it when the page finishes.
 */
public class FooterWebViewClient extends WebViewClient {

    public final CommonFooterDetailFragment fragment;

    public FooterWebViewClient(CommonFooterDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String webUrl) {
        // The visibility change is queued onto the UI thread through the host activity; a page
        // that finishes after the fragment left its activity changes nothing.
        if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(() -> CommonFooterDetailFragment.getProgressView(fragment).setVisibility(View.GONE));
        super.onPageFinished(webView, webUrl);
    }

    @Override
    public void onPageStarted(WebView webView, String webUrl, Bitmap bitmap) {
        if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(() -> CommonFooterDetailFragment.getProgressView(fragment).setVisibility(View.VISIBLE));
        super.onPageStarted(webView, webUrl, bitmap);
    }
}
