package com.belrito.base.activity.chat;

import com.belrito.base.activity.BelritoBaseActivity;

/**
 * One chat's messages (extra type: main, feedback; productId).
 */
public class MessageScreenActivity extends BelritoBaseActivity {
}
