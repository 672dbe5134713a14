package app.shop.core.model;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AppUtils;

import io.realm.RealmObject;

/**
 * The shop's two social media links shown under the drawer menu, by URL; either may be null.
 */
public class SocialMediaLink extends RealmObject {
    public String primaryLink;
    public String secondaryLink;

    public String getPrimaryLink() {
        return primaryLink;
    }

    public String getSecondaryLink() {
        return secondaryLink;
    }

    /** Tints the link's icon view in the menu colour and describes it by the link. */
    public void bindIcon(Context context, ImageView view, String link, String colorHex) {
        view.setColorFilter(Color.parseColor(colorHex));
        view.setContentDescription(link);
    }

    /** Shows the link's site name (e.g. "instagram.com") in the menu colour. */
    public void bindTextIcon(TextView view, String link, String colorHex) {
        String host = Uri.parse(link).getHost();
        view.setText(host != null ? host.replaceFirst("^www\\.", "") : link);
        view.setTextColor(Color.parseColor(colorHex));
    }

    /**
     * Opens the link when the view is clicked; a null link leaves the view without a listener.
     * The last three arguments are not used: the drawer passes null for them.
     */
    public void bindClick(Context context, View view, String link, Object unused1, Object unused2, Object unused3) {
        if (link != null) {
            view.setOnClickListener(v -> AppUtils.openLink(context, link));
        }
    }
}
