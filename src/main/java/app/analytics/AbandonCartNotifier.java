package app.analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;

import app.res.AppDrawables;
import app.res.ResourceIds;

import com.belrito.BelritoApplication;
import com.belrito.base.service.AbandonCartBroadcast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds and posts abandoned-cart notifications, including images for their custom views.
 */
public class AbandonCartNotifier {
    public Context context;
    public NotificationTarget notificationTarget;

    public AbandonCartNotifier(Context context2) {
        this.context = context2;
    }

    /**
     * Day and time to the second: the 31st at 23:59:59 gives 31235959, which fits an int. Two
     * calls in the same second reuse an id, so the later notification replaces the earlier.
     */
    public int nextNotificationId() {
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date()));
    }

    public final NotificationTarget createImageTarget(RemoteViews remoteViews, int i2, Notification notification, int i3) {
        // Only the latest target is kept; the second view's target replaces the first.
        this.notificationTarget = new NotificationTarget(this.context, remoteViews, i2, notification, i3);
        return this.notificationTarget;
    }

    public void loadNotificationImages(Bitmap bitmap, RemoteViews remoteViews, Notification notification, int i2, RemoteViews remoteViews2) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG ignores the quality value; the same bytes feed both views.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Both views use the same view id and notification id i2.
        Glide.with(this.context.getApplicationContext()).load(byteArrayOutputStream.toByteArray()).asBitmap().into(createImageTarget(remoteViews, ResourceIds.imageView, notification, i2));
        Glide.with(this.context.getApplicationContext()).load(byteArrayOutputStream.toByteArray()).asBitmap().into(createImageTarget(remoteViews2, ResourceIds.imageView, notification, i2));
    }

    public final void showNotification(NotificationCompat.Builder builder, int i2, String str, String str2, PendingIntent pendingIntent) {
        PendingIntent pendingIntent2 = pendingIntent;
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(this.context, AbandonCartBroadcast.channelId);
        NotificationCompat.Builder contentIntent = builder2.setChannelId(AbandonCartBroadcast.channelId).setSmallIcon(AppDrawables.notification).setColor(this.context.getResources().getColor(17170445)).setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), i2)).setContentTitle(str).setContentText(str2).setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(str).bigText(str2)).setAutoCancel(true).setContentIntent(pendingIntent2);
        // Alternating wait and vibrate durations in milliseconds, starting with no delay.
        contentIntent.setVibrate(new long[]{0, 100, 220, 120});
        contentIntent.setSound(RingtoneManager.getDefaultUri(2));
        contentIntent.setSound(RingtoneManager.getDefaultUri(2));
        // Channels exist only from API 26; on those versions the channel must exist before notify
        // or nothing is shown.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(AbandonCartBroadcast.channelId, AppUtils.getAppName(BelritoApplication.instance), 4));
        }
        notificationManager.notify(nextNotificationId(), contentIntent.build());
    }
}
