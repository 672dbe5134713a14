package com.belrito.base.activity;

/**
 * The address and pick-up chooser before the checkout (started without extras after a checkout
 * sign-in).
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
}
