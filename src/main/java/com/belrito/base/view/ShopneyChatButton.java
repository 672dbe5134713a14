package com.belrito.base.view;

import android.content.Context;
import android.widget.ImageView;

import com.belrito.BelritoApplication;

import java.util.Locale;

import app.network.ApiHelper;
import app.shop.core.model.AppConfig;
import io.realm.Realm;

/**
 * The chat button's icon, chosen by the shop's chat icon type (TYPE1, ...).
 */
public class ShopneyChatButton {

    /**
     * Shows the drawable "chat_&lt;type&gt;" of the shop's chat icon type; an unknown type or no
     * chat leaves the image as it is.
     */
    public static void setImageDrawableByType(Context context, ImageView imageView) {
        AppConfig settings = ApiHelper.getSettings(Realm.getDefaultInstance());
        if (settings == null || settings.chatIcon == null) {
            return;
        }
        int icon = context.getResources().getIdentifier("chat_" + settings.chatIcon.toLowerCase(Locale.US),
                "drawable", BelritoApplication.instance.getPackageName());
        if (icon != 0) {
            imageView.setImageResource(icon);
        }
    }
}
