package com.belrito.base.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.analytics.AbandonCartNotifier;
import app.analytics.AppUtils;
import app.res.AppDrawables;
import app.shop.core.R;
import app.shop.core.model.Product;
import app.store.data.helper.RealmHelper;

import com.belrito.BelritoApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.Map;

/**
 * Receives the abandoned-cart alarm that AppUtils.scheduleAbandonCartAlarm sets (a screen left
 * with a filled cart sets it, delayMinutes ahead). While the cart still holds something,
 * AbandonCartNotifier posts the reminder on the notification channel channelId; tapping it opens
 * the basket. The picture of the first line's product then comes into the reminder's views.
 */
public class AbandonCartBroadcast extends BroadcastReceiver {
    public static String channelId = "abandon_cart";
    /** Minutes from leaving a screen with a filled cart to the reminder. */
    public static long delayMinutes = 60;

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, Integer> cart = BelritoApplication.instance.getCart();
        if (cart.isEmpty()) {
            return;
        }
        Product product = RealmHelper.findProductByVariantId(cart.keySet().iterator().next());
        String title = context.getString(R.string.abandon_cart_title);
        String text = product == null ? context.getString(R.string.abandon_cart_text_items)
                : context.getString(R.string.abandon_cart_text, product.getTitle());
        Intent basket = new Intent(context, AppUtils.findActivityClass("basket", false)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent open = PendingIntent.getActivity(context, 0, basket,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews small = new RemoteViews(context.getPackageName(), R.layout.notification_abandon_cart);
        RemoteViews big = new RemoteViews(context.getPackageName(), R.layout.notification_abandon_cart);
        small.setTextViewText(R.id.abandon_cart_text, text);
        big.setTextViewText(R.id.abandon_cart_text, text);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(AppDrawables.notification).setContentTitle(title).setContentText(text)
                .setContentIntent(open).setAutoCancel(true).setCustomContentView(small).setCustomBigContentView(big);
        AbandonCartNotifier notifier = new AbandonCartNotifier(context);
        // the id showNotification gives the reminder (the same within one second)
        int id = notifier.nextNotificationId();
        notifier.showNotification(builder, AppDrawables.instant_cart_icon, title, text, open);
        if (product != null && product.getImageUrl() != null) {
            Glide.with(context.getApplicationContext()).load(product.getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    notifier.loadNotificationImages(bitmap, small, builder.build(), id, big);
                }
            });
        }
    }
}
