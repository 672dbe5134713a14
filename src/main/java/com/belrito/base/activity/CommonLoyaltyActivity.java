package com.belrito.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.shop.core.R;

/**
 * The loyalty screen (no extras); a showcase loyalty item opens it when loyalty is enabled. It
 * shows the shop's loyalty page (LoyaltyLion or Smile.io, as AppUtils.showLoyaltyFragment picks)
 * in its container.
 */
public class CommonLoyaltyActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);
        AppUtils.showLoyaltyFragment(this, 0, 0);
    }
}
