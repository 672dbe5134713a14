/*
 * On click, shares the showcase web view's current URL through a plain-text ACTION_SEND chooser
 * with a fixed subject and chooser title. Any exception from building or starting the intent is
 * swallowed, so a failed share does nothing visible.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

public class ShareClickListener implements View.OnClickListener {
    public final CommonShowcaseUrlActivity activity;

    public ShareClickListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String url = this.activity.webView.getUrl();
            intent.putExtra(Intent.EXTRA_SUBJECT, "subject here");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            this.activity.startActivity(Intent.createChooser(intent, "Sharing Options"));
        } catch (Exception ignored) {
        }
    }
}
