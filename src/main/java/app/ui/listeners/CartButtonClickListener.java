package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import app.analytics.AppUtils;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.ShopneyCartButton;

public class CartButtonClickListener implements android.view.View.OnClickListener {

    public final Context context;

    /**
     * cartButton is not stored. context is expected to be a BelritoBaseActivity.
     */
    public CartButtonClickListener(ShopneyCartButton cartButton, Context context) {
        this.context = context;

    }

    @Override
    public void onClick(android.view.View v) {
        // Casting a context that is not a BelritoBaseActivity throws ClassCastException here.
        if ((BelritoBaseActivity)context == null) {
            throw null;
        }
        // Opens whichever activity class "basket" resolves to.
        Class target = AppUtils.findActivityClass("basket", false);
        Intent intent = new Intent(context, target);
        context.startActivity(intent);
    }
}
