/*
 * Builds and posts cart reminder notifications on a high-importance channel, and can load a bitmap
 * into a notification's compact and expanded custom views through Glide. showNotification
 * assembles the notification from a title, text, large icon resource and tap intent, and creates
 * the channel first on Android O and later. loadNotificationImages encodes the bitmap once as PNG
 * and sends the bytes to one Glide target per view; createImageTarget keeps the latest target in
 * the shared field. Notification ids come from the current time.
 */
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

public class AbandonCartNotifier {
    public Context context;
    /**
     * Holds the last target built by createImageTarget; after loadNotificationImages it is the
     * expanded view's target.
     */
    public NotificationTarget notificationTarget;

    public AbandonCartNotifier(Context context) {
        this.context = context;
    }

    /**
     * Formats day of month, hour, minute and second as eight digits and parses them. For example,
     * the 5th at 14:03:09 gives "05140309", which parses to 5140309. The largest value, 31235959,
     * fits in an int. Two postings in the same second share an id, so the second replaces the
     * first.
     */
    public int nextNotificationId() {
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date()));
    }

    public final NotificationTarget createImageTarget(RemoteViews remoteViews, int viewId, Notification notification, int notificationId) {
        this.notificationTarget = new NotificationTarget(this.context, remoteViews, viewId, notification, notificationId);
        return this.notificationTarget;
    }

    public void loadNotificationImages(Bitmap bitmap, RemoteViews remoteViews, Notification notification, int notificationId, RemoteViews bigRemoteViews) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the bytes that both Glide
        // requests read.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Both views use the same view id and notification id.
        Glide.with(this.context.getApplicationContext()).load(byteArrayOutputStream.toByteArray()).asBitmap().into(createImageTarget(remoteViews, ResourceIds.imageView, notification, notificationId));
        // Glide draws the decoded image into the view id and reposts the notification under
        // notificationId, so that id must match the one already posted.
        Glide.with(this.context.getApplicationContext()).load(byteArrayOutputStream.toByteArray()).asBitmap().into(createImageTarget(bigRemoteViews, ResourceIds.imageView, notification, notificationId));
    }

    public final void showNotification(NotificationCompat.Builder builder, int largeIconResId, String title, String text, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, AbandonCartBroadcast.channelId).setChannelId(AbandonCartBroadcast.channelId).setSmallIcon(AppDrawables.notification).setColor(this.context.getResources().getColor(android.R.color.transparent)).setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), largeIconResId)).setContentTitle(title).setContentText(text).setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text)).setAutoCancel(true).setContentIntent(pendingIntent);
        // Milliseconds: wait 0, vibrate 100, pause 220, vibrate 120.
        notificationBuilder.setVibrate(new long[]{0, 100, 220, 120});
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Channels exist only from Android O; an existing channel with this id keeps its user
        // settings when created again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(AbandonCartBroadcast.channelId, AppUtils.getAppName(BelritoApplication.instance), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(nextNotificationId(), notificationBuilder.build());
    }
}
