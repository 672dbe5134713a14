package com.belrito.base.activity;

/**
 * The variant chooser of a product with many options (extras productId, amount; result for request 700).
 */
public class ChooseVariantActivity extends BelritoBaseActivity {
}
