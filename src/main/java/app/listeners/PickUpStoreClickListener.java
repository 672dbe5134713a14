/*
 * On click, runs script in the pick-up web view that clicks the input whose value equals
 * AppUtils.getSelectedPickUpHandle, within the checkout pick-up-in-store handle inputs.
 */
package app.listeners;

import android.view.View;
import android.webkit.ValueCallback;

import app.analytics.AppUtils;

import com.belrito.base.activity.CommonPickUpActivity;

public class PickUpStoreClickListener implements View.OnClickListener {
    public final CommonPickUpActivity activity;

    public PickUpStoreClickListener(CommonPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each % and . in the handle is prefixed with a backslash in the script text; the callback
        // discards the script's result.
        this.activity.webView.evaluateJavascript("(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" + AppUtils.getSelectedPickUpHandle().replace("%", "\\%").replace(".", "\\.") + "\"]').click()})()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }
}
