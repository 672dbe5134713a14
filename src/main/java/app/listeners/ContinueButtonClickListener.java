/*
 * On each click, loads a javascript: URL in the pick-up activity's web view that clicks the page
 * element with id continue_button.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.activity.CommonPickUpActivity;

public class ContinueButtonClickListener implements View.OnClickListener {
    public final CommonPickUpActivity activity;

    public ContinueButtonClickListener(CommonPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.loadUrl("javascript:document.querySelector('#continue_button').click()");
    }
}
