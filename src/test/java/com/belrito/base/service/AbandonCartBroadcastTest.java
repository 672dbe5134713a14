/*
 * Checks the abandoned-cart reminder. With an item in the cart, stopping the home activity leaves
 * an alarm scheduled, and firing that alarm's PendingIntent posts one notification that names the
 * item and opens the basket. The same alarm is then fired with the cart emptied, and the
 * notification count must stay at 1.
 */
package com.belrito.base.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.shop.core.model.Product;
import app.startup.StartupTestHelper;
import app.store.data.helper.RealmHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The abandoned-cart reminder. */
@RunWith(RobolectricTestRunner.class)
public class AbandonCartBroadcastTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void leavingAFilledCartPostsTheReminderWhenTheAlarmFiresAndAnEmptyCartNone() throws Exception {
        StartupTestHelper.openHome(null);
        Context context = BelritoApplication.instance;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Product tote = null;
        // The loop keeps the last product titled "Canvas Tote Bag" among the stored products.
        for (Product product : RealmHelper.getProducts(Realm.getDefaultInstance())) {
            if ("Canvas Tote Bag".equals(product.getTitle())) {
                tote = product;
            }
        }
        // Puts quantity 1 of the tote's first variant in the cart; the later call with 0 empties
        // the cart again.
        BelritoApplication.instance.updateCart(tote.getVariants().get(0).getId(), 1);
        // Leaving the app through pause and then stop is the step after which the reminder alarm
        // is read.
        StartupTestHelper.home.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // send() fires the alarm's PendingIntent at once instead of waiting for its time.
        alarm.operation.send();
        StartupTestHelper.idle(1000);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Canvas Tote Bag is still in your cart.", shadowOf(posted.get(0)).getContentText().toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(CommonBasketActivity.class.getName(), opens.getComponent().getClassName());

        BelritoApplication.instance.updateCart(tote.getVariants().get(0).getId(), 0);
        // The same alarm fired with an empty cart posts nothing more, so the count stays at 1.
        alarm.operation.send();
        StartupTestHelper.idle(1000);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
