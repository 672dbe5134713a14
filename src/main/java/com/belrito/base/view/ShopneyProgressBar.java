/*
 * A ProgressBar subclass with only the constructors that code and layout inflation use; it adds no
 * behaviour.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/**
 * The spinner shown while a page loads.
 */
public class ShopneyProgressBar extends ProgressBar {
    public ShopneyProgressBar(Context context) {
        super(context);
    }

    public ShopneyProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
