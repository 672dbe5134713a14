package com.belrito.base.activity;

/**
 * The web checkout of the cart (started without extras after a checkout sign-in).
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
}
