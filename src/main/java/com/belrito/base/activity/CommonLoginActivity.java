package com.belrito.base.activity;

/**
 * The sign-in screen (extra type: where it was opened from).
 */
public class CommonLoginActivity extends BelritoBaseActivity {
}
