/*
 * A FrameLayout used as the cart button; both constructors end up installing a
 * CartButtonClickListener built from this view and its context.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.ui.listeners.CartButtonClickListener;

/**
 * The toolbar's cart button: a tap opens the basket screen.
 */
public class ShopneyCartButton extends FrameLayout {
    public ShopneyCartButton(Context context) {
        // Chaining here gives code-built buttons the same click listener as inflated ones.
        this(context, null);
    }

    public ShopneyCartButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new CartButtonClickListener(this, context));
    }
}
