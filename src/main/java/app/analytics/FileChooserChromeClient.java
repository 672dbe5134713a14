/*
 * Lets a WebView's HTML file input open the system chooser: the WebView's callback is kept in
 * fileCallback and the chooser intent is started from the host with request code 100.
 */
package app.analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

// =======================================================
// FileChooserChromeClient — handles HTML file input in WebView
// =======================================================
public class FileChooserChromeClient extends WebChromeClient {

    public final Object host; // Activity or Fragment
    /**
     * Holds the WebView callback between launching the chooser and receiving its result for
     * request code 100.
     */
    public ValueCallback<Uri[]> fileCallback;

    public FileChooserChromeClient(Object hostActivityOrFragment) {
        this.host = hostActivityOrFragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        // A chooser still pending is answered with null, which WebView reads as a cancel, so the
        // old callback is not left waiting when a new one replaces it.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }

        fileCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            fileCallback = null;
            return false;
        }
    }
}
