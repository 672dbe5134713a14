/*
 * On click, loads a javascript: URL in the pick-up web view that clicks the button in the third
 * list item of the shipping-address section, located by a fixed path from body.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.activity.CommonPickUpActivity;

public class ShippingAddressClickListener implements View.OnClickListener {
    public final CommonPickUpActivity activity;

    public ShippingAddressClickListener(CommonPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.loadUrl("javascript:document.querySelector('body > div > div > div > main > div.step > form > div.step__sections > div.section.section--shipping-address > div.section__content > div > ul > li:nth-child(3) > button').click()");
    }
}
