package com.belrito.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the abandoned-cart alarm that AppUtils.scheduleAbandonCartAlarm sets; its reminders
 * go out on the notification channel channelId.
 */
public class AbandonCartBroadcast extends BroadcastReceiver {
    public static String channelId = "abandon_cart";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
